@file:JvmName("PlatformKt")

package kaz.bpmandroid

/**
 * Returns a new instance on every call. Nothing is cached.
 */
fun getPlatform(): Platform = AndroidPlatform()
