package app.discover

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class AuthHelperTest {

    @Before
    fun signOut() = FirebaseAuth.getInstance().signOut()

    @Test
    fun concurrentCallersShareOneAnonymousUserWithItsDocument() = runBlocking {
        val uids = (1..4).map { async { AuthHelper.ensureSignedIn() } }.awaitAll()
        assertEquals(1, uids.toSet().size)
        assertEquals(uids[0], AuthHelper.getCurrentUid())
        val doc = FirebaseFirestore.getInstance().collection("users").document(uids[0]).get().result
        assertTrue(doc.exists())
    }

    @Test
    fun linkingAnAccountHeldByAnotherUserSignsInAsThatUser() = runBlocking {
        val first = AuthHelper.ensureSignedIn()
        assertTrue(AuthHelper.isProviderNotLinked("youtube"))
        assertFalse(AuthHelper.isProviderNotLinked("kick"))
        assertEquals(AuthUnsupported, AuthHelper.linkGoogleAccount("token-a", null))
        assertFalse(AuthHelper.isProviderNotLinked("youtube"))

        FirebaseAuth.getInstance().signOut()
        val second = AuthHelper.ensureSignedIn()
        assertNotEquals(first, second)
        // The same Google account now belongs to the first user: its session is taken over.
        assertEquals(ColorMath, AuthHelper.linkCredential(GoogleAuthProvider.getCredential("token-a", null)))
        assertEquals(first, AuthHelper.getCurrentUid())
        assertEquals(AuthFailure(null), AuthHelper.linkGoogleAccount(null, null))
    }
}
