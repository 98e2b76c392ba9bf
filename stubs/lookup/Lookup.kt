// Stand-ins for a name lookup service's client pieces under short names (its server can't be reached here): the
// repository with its client, the queried names, the response and its records. Executing a request fails.
package lookup

import java.io.IOException

class LookupClient {
    fun execute(request: () -> Unit): Any = throw IOException("no lookup service")
}

class LookupRepository(val client: LookupClient) {
    companion object {
        @JvmStatic
        fun parse(repository: LookupRepository, response: LookupResponse): List<LookupRecord> = response.records
    }
}

class LookupResponse(val records: List<LookupRecord>)

class LookupRecord(val id: String, val name: String, val imageUrl: String)

class NameQuery(val names: List<String>)
