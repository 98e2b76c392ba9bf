package cj;

/**
 * Stands in for the response/request parser factory interface of the app's HTTP networking library (Fast Android
 * Networking's Parser.Factory under its compiled name), which no registry here serves. The start-up sets one
 * (app.util8.ErrorReporter.gsonFactory); no caller calls a member of it.
 */
public interface h_2 {
}
