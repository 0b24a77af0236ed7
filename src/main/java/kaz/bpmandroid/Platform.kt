/*
 * Defines a named platform and a factory that always returns AndroidPlatform.
 */
package kaz.bpmandroid

interface Platform {
    val name: String
}

fun getPlatform(): Platform = AndroidPlatform()
