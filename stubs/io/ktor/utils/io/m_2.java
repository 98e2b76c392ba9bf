// Stand-in for a Ktor I/O internal under its compiled name (Ktor is not in the build): a channel
// app.transport.AdMediaHelper takes in a constructor and reads nothing from.
package io.ktor.utils.io;

public class m_2 {
}
