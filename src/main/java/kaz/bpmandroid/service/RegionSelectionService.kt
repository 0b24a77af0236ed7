/*
 * Serves region and language lookups by delegating to CountryRepo, keeping the country list in an
 * in-memory cache after its first load. Language and country queries go straight to the repository
 * on every call, without caching.
 */
package kaz.bpmandroid.service

import kaz.bpmandroid.db.Country
import kaz.bpmandroid.db.Language
import kaz.bpmandroid.repo.CountryRepo

class RegionSelectionService(
    private val countryRepo: CountryRepo
) {
    var autoSelectedRegion: String? = null

    private val allRegions = ArrayList<Country>()
    fun getSelectedRegion() = "United States"

    suspend fun updateSelectedRegion(region: String) {
    }

    // Loads the countries once and serves the cached list afterwards
    suspend fun getAvailableRegions(): List<Country> {
        // A repository result with no countries leaves the cache empty, so the next call queries
        // the repository again.
        if (allRegions.isNotEmpty()) {
            return allRegions
        }
        allRegions.addAll(countryRepo.getAllCountry())
        return allRegions
    }

    suspend fun getLangByCountry(id: Long) = countryRepo.getLangByCountryCode(id)

    suspend fun getAllLangs() = countryRepo.getAllLang()

    suspend fun getLangByLangCode(id: String) = countryRepo.getLangByCode(id)

    suspend fun getCountryById(fiCountryId: Long) = countryRepo.getCountryById(fiCountryId)

    suspend fun getCountryByName(fsCountryName: String) = countryRepo.getCountryByName(fsCountryName)
}
