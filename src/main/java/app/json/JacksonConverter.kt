package app.json

import com.fasterxml.jackson.databind.ObjectMapper

/**
 * The networking library's parser factory over Jackson: the start-up (app.di.StartupTask) builds it on its
 * ObjectMapper and sets it as app.util8.ErrorReporter.gsonFactory.
 */
class JacksonConverter(val objectMapper: ObjectMapper) : cj.h_2
