/*
 * Pairs each blood-pressure category with a display label and an integer code, 1 to 6 in
 * declaration order.
 */
package kaz.bpmandroid.enums

enum class ColorCodes(var stages: String, var values: Int) {
    Normal("Normal", 1),
    Elevated("Elevated", 2),
    HighBPStage1("High Blood Presure (Hypertension) Stage 1", 3),
    HighBPStage2("High Blood Presure (Hypertension) Stage 2", 4),
    MildHyperTension("Mild hypertension", 5),
    HyperTensionCrisis("Hypertension Crisis", 6)

}
