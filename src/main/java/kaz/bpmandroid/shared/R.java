package kaz.bpmandroid.shared;

public final class R {
    private R() {}
}
