/*
 * An empty native plugin, with no methods of its own, for the bridge to register.
 */
package com.selvevik.zip

import com.getcapacitor.NativePlugin
import com.getcapacitor.Plugin

@NativePlugin
class GooglePlugin: Plugin()
