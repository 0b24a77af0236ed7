package kaz.bpmandroid

/**
 * The name is a human-readable platform label shown by Greeting.
 */
interface Platform {
    val name: String
}
