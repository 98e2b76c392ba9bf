// Stand-in for Fast Android Networking's Gson parser factory under its compiled name (the library isn't served): the
// parser factory over a Gson that app.util8.ErrorReporter's parserFactory() makes when none was set (the start-up sets
// a Jackson one, app.json.JacksonConverter).
package com.androidnetworking.gsonparserfactory;

import com.google.gson.Gson;

public class a implements cj.h_2 {
    public final Gson gson;

    public a(Gson gson) {
        this.gson = gson;
    }
}
