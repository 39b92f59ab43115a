package com.selvevik.zip

/**
 * Process-wide list of plugin instances, which starts empty.
 */
var FCMInstances: ArrayList<RemoteNotificationsPlugin> = ArrayList()
