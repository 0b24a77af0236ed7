/*
 * Builds a greeting that embeds the platform name chosen at construction.
 */
package kaz.bpmandroid

class Greeting {
    private val platform: Platform = getPlatform()

    fun greet(): String {
        return "Hello, ${platform.name}!"
    }
}
