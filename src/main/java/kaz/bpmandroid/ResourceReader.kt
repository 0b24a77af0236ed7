/*
 * Reads a resource from the classpath root as text, or null when absent.
 */
package kaz.bpmandroid

class ResourceReader {
    fun loadFile(fileName: String): String? {
        println("loadFile: $fileName")
        val url = javaClass.getResource("/$fileName")
        return url?.readText()
    }
}
