// Stand-in for Firebase Sessions' internal component (com.google.firebase.sessions.FirebaseSessionsComponent,
// not served here): its main module's step over a session data store file, which overlay.ChatPanelFactory
// calls before handing the file on. No session data store is kept here, so the step does nothing.
package com.google.firebase.sessions

import java.io.File

interface FirebaseSessionsComponent {
    interface MainModule {
        companion object {
            fun b(file: File) = Unit
        }
    }
}
