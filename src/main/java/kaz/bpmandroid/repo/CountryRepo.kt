/*
 * Seeds and reads the app's reference tables through one Database built from the given driver
 * factory: languages, countries, regions, and per-region blood-pressure colour bands with systolic
 * and diastolic limits. First-time seeding goes through insertLang, insertCountry, insertRegion
 * and insertColorCodes, which write fixed rows. updateCountryAndRegionData later brings a store
 * holding only the first 55 countries up to the larger set. Rows refer to each other by plain
 * numbers: a language's fiCountryCode is a country id, and a colour row's fiRegion is a region id.
 * The remaining methods hand their arguments straight to Database and return its result.
 */
package kaz.bpmandroid.repo

import kaz.bpmandroid.db.ColorCodes
import kaz.bpmandroid.db.Country
import kaz.bpmandroid.db.Database
import kaz.bpmandroid.db.DatabaseDriverFactory
import kaz.bpmandroid.db.Language
import kaz.bpmandroid.db.Region

/**
 * Holds no state of its own apart from the Database instance, so every read and write below goes
 * through that one object.
 */
class CountryRepo(databaseDriverFactory: DatabaseDriverFactory) {
    val TAG = "CountryRepo"
    /**
     * Built once per repository from the factory passed to the constructor; all seed, update and
     * lookup methods share it.
     */
    private val database = Database(databaseDriverFactory)

    /**
     * Writes one language row per supported locale. Each row is tied to a country by
     * fiCountryCode, which uses the ids that insertCountry and insertNewCountry assign. Every row
     * passes idLanguage = 1, so callers find rows by country code or language code, not by that
     * field. fsLangCode and fsSpeechCode hold the same locale tag in every row.
     */
    suspend fun insertLang() {
        // fiCountryCode 48 is United Kingdom in insertCountry, so en-GB hangs off that country.
        database.insertLange(
            Language(
                idLanguage = 1,
                fiCountryCode = 48,
                text = "English (United Kingdom)",
                fsLangCode = "en-GB",
                fsSpeechCode = "en-GB",
                1
            )
        )
        // fiCountryCode 50 is the United States row, which insertCountry seeds with region value
        // 1.
        database.insertLange(
            Language(
                idLanguage = 1,
                fiCountryCode = 50,
                text = "English (United States)",
                fsLangCode = "en-US",
                fsSpeechCode = "en-US",
                1
            )
        )
        // fiCountryCode 51 is Canada. That id is among those updateCountryAsUnavailable marks, so
        // this language stays linked to a country that the update path flags.
        database.insertLange(
            Language(
                idLanguage = 1,
                fiCountryCode = 51,
                text = "French (Canada)",
                fsLangCode = "fr-CA",
                fsSpeechCode = "fr-CA",
                1
            )
        )
        database.insertLange(
            Language(
                idLanguage = 1,
                fiCountryCode = 16,
                text = "French",
                fsLangCode = "fr-FR",
                fsSpeechCode = "fr-FR",
                1
            )
        )

        database.insertLange(
            Language(
                idLanguage = 1,
                fiCountryCode = 17,
                text = "German",
                fsLangCode = "de-DE",
                fsSpeechCode = "de-DE",
                1
            )
        )
        database.insertLange(
            Language(
                idLanguage = 1,
                fiCountryCode = 23,
                text = "Italian",
                fsLangCode = "it-IT",
                fsSpeechCode = "it-IT",
                1
            )
        )
        database.insertLange(
            Language(
                idLanguage = 1,
                fiCountryCode = 43,
                text = "Spanish",
                fsLangCode = "es-ES",
                fsSpeechCode = "es-ES",
                1
            )
        )
        database.insertLange(
            Language(
                idLanguage = 1,
                fiCountryCode = 12,
                text = "Czech",
                fsLangCode = "cs-CZ",
                fsSpeechCode = "cs-CZ",
                1
            )
        )
        database.insertLange(
            Language(
                idLanguage = 1,
                fiCountryCode = 13,
                text = "Danish",
                fsLangCode = "da-DK",
                fsSpeechCode = "da-DK",
                1
            )
        )

        database.insertLange(
            Language(
                idLanguage = 1,
                fiCountryCode = 15,
                text = "Suomi/Finnish",
                fsLangCode = "fi-FI",
                fsSpeechCode = "fi-FI",
                1
            )
        )
        database.insertLange(
            Language(
                idLanguage = 1,
                fiCountryCode = 10,
                text = "Croatian",
                fsLangCode = "hr-HR",
                fsSpeechCode = "hr-HR",
                1
            )
        )
        database.insertLange(
            Language(
                idLanguage = 1,
                fiCountryCode = 32,
                text = "Dutch",
                fsLangCode = "nl-NL",
                fsSpeechCode = "nl-NL",
                1
            )
        )
        database.insertLange(
            Language(
                idLanguage = 1,
                fiCountryCode = 34,
                text = "Norwegian",
                fsLangCode = "nb-NO",
                fsSpeechCode = "nb-NO",
                1
            )
        )

        database.insertLange(
            Language(
                idLanguage = 1,
                fiCountryCode = 35,
                text = "Polish",
                fsLangCode = "pl-PL",
                fsSpeechCode = "pl-PL",
                1
            )
        )
        database.insertLange(
            Language(
                idLanguage = 1,
                fiCountryCode = 37,
                text = "Romanian",
                fsLangCode = "ro-RO",
                fsSpeechCode = "ro-RO",
                1
            )
        )
        database.insertLange(
            Language(
                idLanguage = 1,
                fiCountryCode = 44,
                text = "Swedish",
                fsLangCode = "sv-SE",
                fsSpeechCode = "sv-SE",
                1
            )
        )
        database.insertLange(
            Language(
                idLanguage = 1,
                fiCountryCode = 42,
                text = "Slovene",
                fsLangCode = "sl-SI",
                fsSpeechCode = "sl-SI",
                1
            )
        )
        database.insertLange(
            Language(
                idLanguage = 1,
                fiCountryCode = 41,
                text = "Slovak",
                fsLangCode = "sk-SK",
                fsSpeechCode = "sk-SK",
                1
            )
        )

        database.insertLange(
            Language(
                idLanguage = 1,
                fiCountryCode = 46,
                text = "Turkish",
                fsLangCode = "tr-TR",
                fsSpeechCode = "tr-TR",
                1
            )
        )


	    // The only row whose last positional value is 0 rather than 1. Its fiCountryCode 65 is
	    // United Arab Emirates, which only insertNewCountry creates. Until
	    // updateCountryAndRegionData has run, this row points at a country id the base seed does
	    // not contain.
	    database.insertLange(
		    Language(
			    idLanguage = 1,
			    fiCountryCode = 65,
			    text = "Arabic",
			    fsLangCode = "ar-AE",
			    fsSpeechCode = "ar-AE",
			    0
		    )
	    )
    }

    /**
     * Seeds country ids 1 to 55. Each call passes, in order: id, name, then three numbers. The
     * first number matches a region id from insertRegion: 2 for "EU", 4 for "EU/UK", 1 for
     * "US/CA", 3 for "CA" and 6 for "Latin America". After this runs alone, getCountOfAllCountries
     * gives 55, which is below the 56 that updateCountryAndRegionData checks for, so the update
     * still applies.
     */
    suspend fun insertCountry() {
        // Fourth value 0. Every country seeded here with 0 in that slot is later passed to
        // setCountryAsUnavailable.
        database.insertCountry(Country(1, "Albania", 2, 0, 1))
        database.insertCountry(Country(2, "Andorra", 2, 0, 1))
        database.insertCountry(Country(3, "Armenia", 2, 0, 1))
        database.insertCountry(Country(4, "Austria", 2, 1, 1))
        database.insertCountry(Country(5, "Azerbaijan", 2, 0, 1))
        database.insertCountry(Country(6, "Belarus", 2, 0, 1))
        database.insertCountry(Country(7, "Belgium", 2, 1, 1))
        database.insertCountry(Country(8, "Bosnia and Herzegovina", 2, 0, 1))
        database.insertCountry(Country(9, "Bulgaria", 2, 1, 1))
        database.insertCountry(Country(10, "Croatia", 2, 1, 1))
        database.insertCountry(Country(11, "Cyprus", 2, 1, 1))
        database.insertCountry(Country(12, "Czech Republic", 2, 1, 1))
        database.insertCountry(Country(13, "Denmark", 2, 1, 1))
        database.insertCountry(Country(14, "Estonia", 2, 1, 1))
        database.insertCountry(Country(15, "Finland", 2, 1, 1))
        database.insertCountry(Country(16, "France", 2, 1, 1))
        database.insertCountry(Country(17, "Germany", 2, 1, 1))
        database.insertCountry(Country(18, "Georgia", 2, 0, 1))
        database.insertCountry(Country(19, "Greece", 2, 1, 1))
        database.insertCountry(Country(20, "Hungary", 2, 1, 1))
        database.insertCountry(Country(21, "Iceland", 2, 1, 1))
        database.insertCountry(Country(22, "Ireland", 2, 1, 1))
        database.insertCountry(Country(23, "Italy", 2, 1, 1))
        database.insertCountry(Country(24, "Latvia", 2, 1, 1))
        database.insertCountry(Country(25, "Liechtenstein", 2, 0, 1))
        database.insertCountry(Country(26, "Lithuania", 2, 1, 1))
        database.insertCountry(Country(27, "Luxembourg", 2, 1, 1))
        database.insertCountry(Country(28, "Malta", 2, 1, 1))
        database.insertCountry(Country(29, "Moldova", 2, 0, 1))
        database.insertCountry(Country(30, "Monaco", 2, 0, 1))
        database.insertCountry(Country(31, "Montenegro", 2, 0, 1))
        database.insertCountry(Country(32, "Netherlands", 2, 1, 1))
        database.insertCountry(Country(33, "North Macedonia", 2, 0, 1))
        database.insertCountry(Country(34, "Norway", 2, 1, 1))
        database.insertCountry(Country(35, "Poland", 2, 1, 1))
        database.insertCountry(Country(36, "Portugal", 2, 1, 1))
        database.insertCountry(Country(37, "Romania", 2, 1, 1))
        database.insertCountry(Country(38, "Russia", 2, 0, 1))
        database.insertCountry(Country(39, "San Marino", 2, 0, 1))
        database.insertCountry(Country(40, "Serbia", 2, 0, 1))
        database.insertCountry(Country(41, "Slovakia", 2, 1, 1))
        database.insertCountry(Country(42, "Slovenia", 2, 1, 1))
        database.insertCountry(Country(43, "Spain", 2, 1, 1))
        database.insertCountry(Country(44, "Sweden", 2, 1, 1))
        database.insertCountry(Country(45, "Switzerland", 2, 1, 1))
        database.insertCountry(Country(46, "Turkey", 2, 1, 1))
        database.insertCountry(Country(47, "Ukraine", 2, 0, 1))
        // The only seeded country with region value 4 ("EU/UK"), which has its own colour bands in
        // insertColorCodes.
        database.insertCountry(Country(48, "United Kingdom", 4, 1, 1))
        database.insertCountry(
            Country(
                49,
                "Vatican City",
                2,
                0,
                1
            )
        )

        // Region value 1 ("US/CA"), fourth value 1 and last value 0. Of ids 1 to 55, this is the
        // only country with last value 0 that updateCountryAsUnavailable does not mark.
        database.insertCountry(
            Country(
                50,
                "Unites States of America",
                1,
                1,
                0
            )
        )
        // Region value 3 ("CA"), with 0 in both of the last two slots, like the Latin American
        // rows that follow.
        database.insertCountry(Country(51, "Canada", 3, 0, 0))
	    // Region value 6 matches "Latin America"; ids 52 to 55 all use it.
	    database.insertCountry(Country(52, "Mexico", 6, 0, 0))
	    database.insertCountry(Country(53, "Argentina", 6, 0, 0))
	    database.insertCountry(Country(54, "Peru", 6, 0, 0))
	    database.insertCountry(Country(55, "Chile", 6, 0, 0))

    }

    /**
     * This is the count that updateCountryAndRegionData tests. A null from the database becomes 0,
     * so an empty or unreadable count is treated as "not yet updated" and the update runs. Unlike
     * the other methods here, it is not a suspend function.
     */
    fun getCountOfAllCountries(): Long {
        return database.getCountOfAllCountries() ?: 0
    }

    /**
     * Give update option for country table
     */
    suspend fun updateCountryAndRegionData() {
        // Worked example: after insertCountry alone the count is 55, so the update runs and
        // insertNewCountry raises it to 65. A later call sees 65 ≥ 56 and returns without writing.
        // Any store with at least 56 countries is treated as already updated.
        if (getCountOfAllCountries() >= 56L) {
            return
        } else {
            // The steps run in this order. removeColorCode must come before insertNewColorCode.
            // Otherwise region 5 would keep its five older bands from insertColorCodes next to the
            // four new ones.
            updateCountryAsUnavailable()
            insertNewCountry()
            insertNewRegion()
            removeColorCode()
            insertNewColorCode()

        }
    }

    /**
     * remove color codes
     */
    suspend fun removeColorCode() {
        // The argument 5 is the region id whose bands insertNewColorCode writes again. Running
        // this without the insert afterwards leaves that region with no colour bands.
        database.deleteAllColorCode(5)
    }

    /**
     * Flags countries 1 to 55 one id at a time. The ids listed are exactly those that
     * insertCountry seeds with 0 as the fourth value. Ids 56 to 65 are not touched, and neither is
     * id 50.
     */
    suspend fun updateCountryAsUnavailable() {
        database.setCountryAsUnavailable(1)
        database.setCountryAsUnavailable(2)
        database.setCountryAsUnavailable(3)

        database.setCountryAsUnavailable(5)
        database.setCountryAsUnavailable(6)
        database.setCountryAsUnavailable(8)
        database.setCountryAsUnavailable(18)
        database.setCountryAsUnavailable(25)
        database.setCountryAsUnavailable(29)
        database.setCountryAsUnavailable(30)
        database.setCountryAsUnavailable(31)
        database.setCountryAsUnavailable(33)
        database.setCountryAsUnavailable(38)
        database.setCountryAsUnavailable(39)
        database.setCountryAsUnavailable(40)
        database.setCountryAsUnavailable(47)
        database.setCountryAsUnavailable(49)

        // Ids 51 to 55 are Canada and the four Latin American countries, so regions 3 and 6 keep
        // no country that this method leaves unflagged.
        database.setCountryAsUnavailable(51)
	    database.setCountryAsUnavailable(52)
	    database.setCountryAsUnavailable(53)
	    database.setCountryAsUnavailable(54)
	    database.setCountryAsUnavailable(55)

    }

    /**
     * these all new country
     */
    suspend fun insertNewCountry() {
	    // Adds ids 56 to 65. The first one is exactly the 56 threshold that
	    // updateCountryAndRegionData checks. Region values 5, 7 and 8 refer to "Middle East" from
	    // insertRegion and to the two regions from insertNewRegion, which runs just after this
	    // inside the update. All ten rows use 1 for both of the last two values.
	    database.insertCountry(Country(56, "Algeria", 7, 1, 1))
	    database.insertCountry(Country(57, "Bahrain", 5, 1, 1))
	    database.insertCountry(Country(58, "Jordan", 5, 1, 1))
	    database.insertCountry(Country(59, "Kuwait", 5, 1, 1))
	    database.insertCountry(Country(60, "Lebanon", 5, 1, 1))
	    database.insertCountry(Country(61, "Oman", 5, 1, 1))
	    database.insertCountry(Country(62, "Qatar", 5, 1, 1))
	    database.insertCountry(Country(63, "Saudi Arabia", 5, 1, 1))
	    // Region value 8 is the "South Africa" region added by insertNewRegion.
	    database.insertCountry(Country(64, "South Africa", 8, 1, 1))
	    // Id 65 is the country that the Arabic language row in insertLang refers to.
	    database.insertCountry(Country(65, "United Arab Emirates", 5, 1, 1))

	}
    /**
     * This is for old regions
     */
    suspend fun insertRegion() {
        // Region ids 1 to 6. These are the values used as the region number in insertCountry and
        // as fiRegion in insertColorCodes.
        database.insertRegion(Region(1, "US/CA"))
        database.insertRegion(Region(2, "EU"))
        database.insertRegion(Region(3, "CA"))
        database.insertRegion(Region(4, "EU/UK"))
	    database.insertRegion(Region(5, "Middle East"))
	    database.insertRegion(Region(6, "Latin America"))
    }

    /**
     * This is only for new Regions
     */
    suspend fun insertNewRegion() {
        // Regions 7 and 8 are used only by insertNewCountry (Algeria and South Africa) and by
        // insertNewColorCode.
        database.insertRegion(Region(7, "North Africa"))
        database.insertRegion(Region(8,"South Africa"))
    }

    /**
     * Writes the colour bands for regions 1 to 6. Each row gives a label, a hex colour and
     * inclusive-looking systolic and diastolic limits; rows are told apart by fiRegion and name,
     * since every one passes idColorCodes = 1. Regions 2 and 4 get four bands, and regions 1, 3, 5
     * and 6 get five bands with different limits. By these numbers, a systolic of 125 lies in the
     * 120–129 Elevated band for region 1 but in the 60–134 Normal band for region 2.
     */
    suspend fun insertColorCodes() {
        // Region 2 uses four bands whose systolic limits run 60–134, 135–159, 160–179 and 180–255,
        // with no gaps between them.
        database.insertColorCodes(
            ColorCodes(
                idColorCodes = 1,
                name = "Normal",
                colorCode = "#279200",
                fiRegion = 2,
                fiSystolic1 = 60,
                fiSystolic2 = 134,
                fiDiastolic1 = 40,
                fiDiastolic2 = 84
            )
        )
        database.insertColorCodes(
            ColorCodes(
                idColorCodes = 1,
                name = "Elevated",
                colorCode = "#FCBD00",
                fiRegion = 2,
                fiSystolic1 = 135,
                fiSystolic2 = 159,
                fiDiastolic1 = 85,
                fiDiastolic2 = 99
            )
        )
        database.insertColorCodes(
            ColorCodes(
                idColorCodes = 1,
                name = "Mild hypertension",
                colorCode = "#E78C3D",
                fiRegion = 2,
                fiSystolic1 = 160,
                fiSystolic2 = 179,
                fiDiastolic1 = 100,
                fiDiastolic2 = 109
            )
        )
        database.insertColorCodes(
            ColorCodes(
                idColorCodes = 1,
                name = "Hypertension Crisis",
                colorCode = "#900729",
                fiRegion = 2,
                fiSystolic1 = 180,
                fiSystolic2 = 255,
                fiDiastolic1 = 110,
                fiDiastolic2 = 200
            )
        )

        // Region 4 repeats region 2's four bands exactly, so both regions classify a reading the
        // same way.
        database.insertColorCodes(
            ColorCodes(
                idColorCodes = 1,
                name = "Normal",
                colorCode = "#279200",
                fiRegion = 4,
                fiSystolic1 = 60,
                fiSystolic2 = 134,
                fiDiastolic1 = 40,
                fiDiastolic2 = 84
            )
        )
        database.insertColorCodes(
            ColorCodes(
                idColorCodes = 1,
                name = "Elevated",
                colorCode = "#FCBD00",
                fiRegion = 4,
                fiSystolic1 = 135,
                fiSystolic2 = 159,
                fiDiastolic1 = 85,
                fiDiastolic2 = 99
            )
        )
        database.insertColorCodes(
            ColorCodes(
                idColorCodes = 1,
                name = "Mild hypertension",
                colorCode = "#E78C3D",
                fiRegion = 4,
                fiSystolic1 = 160,
                fiSystolic2 = 179,
                fiDiastolic1 = 100,
                fiDiastolic2 = 109
            )
        )
        database.insertColorCodes(
            ColorCodes(
                idColorCodes = 1,
                name = "Hypertension Crisis",
                colorCode = "#900729",
                fiRegion = 4,
                fiSystolic1 = 180,
                fiSystolic2 = 255,
                fiDiastolic1 = 110,
                fiDiastolic2 = 200
            )
        )

        // Region 1 uses five bands: systolic 60–119, 120–129, 130–139, 140–179 and 180–255.
        database.insertColorCodes(
            ColorCodes(
                idColorCodes = 1,
                name = "Normal",
                colorCode = "#279200",
                fiRegion = 1,
                fiSystolic1 = 60,
                fiSystolic2 = 119,
                fiDiastolic1 = 40,
                fiDiastolic2 = 79
            )
        )
        database.insertColorCodes(
            ColorCodes(
                idColorCodes = 1,
                name = "Elevated",
                colorCode = "#FFEC01",
                fiRegion = 1,
                fiSystolic1 = 120,
                fiSystolic2 = 129,
                fiDiastolic1 = 80,
                fiDiastolic2 = 80
            )
        )
        database.insertColorCodes(
            ColorCodes(
                idColorCodes = 1,
                name = "High Blood Presure (Hypertension) Stage 1",
                colorCode = "#FDBE00",
                fiRegion = 1,
                fiSystolic1 = 130,
                fiSystolic2 = 139,
                fiDiastolic1 = 80,
                fiDiastolic2 = 89
            )
        )
        database.insertColorCodes(
            ColorCodes(
                idColorCodes = 1,
                name = "High Blood Presure (Hypertension) Stage 2",
                colorCode = "#D90020",
                fiRegion = 1,
                fiSystolic1 = 140,
                fiSystolic2 = 179,
                fiDiastolic1 = 90,
                fiDiastolic2 = 119
            )
        )
        database.insertColorCodes(
            ColorCodes(
                idColorCodes = 1,
                name = "Hypertension Crisis",
                colorCode = "#900729",
                fiRegion = 1,
                fiSystolic1 = 180,
                fiSystolic2 = 255,
                fiDiastolic1 = 120,
                fiDiastolic2 = 200
            )
        )

        // Region 3 repeats region 1's five bands with the same limits and colours.
        database.insertColorCodes(
            ColorCodes(
                idColorCodes = 1,
                name = "Normal",
                colorCode = "#279200",
                fiRegion = 3,
                fiSystolic1 = 60,
                fiSystolic2 = 119,
                fiDiastolic1 = 40,
                fiDiastolic2 = 79
            )
        )
        database.insertColorCodes(
            ColorCodes(
                idColorCodes = 1,
                name = "Elevated",
                colorCode = "#FFEC01",
                fiRegion = 3,
                fiSystolic1 = 120,
                fiSystolic2 = 129,
                fiDiastolic1 = 80,
                fiDiastolic2 = 80
            )
        )
        database.insertColorCodes(
            ColorCodes(
                idColorCodes = 1,
                name = "High Blood Presure (Hypertension) Stage 1",
                colorCode = "#FDBE00",
                fiRegion = 3,
                fiSystolic1 = 130,
                fiSystolic2 = 139,
                fiDiastolic1 = 80,
                fiDiastolic2 = 89
            )
        )
        database.insertColorCodes(
            ColorCodes(
                idColorCodes = 1,
                name = "High Blood Presure (Hypertension) Stage 2",
                colorCode = "#D90020",
                fiRegion = 3,
                fiSystolic1 = 140,
                fiSystolic2 = 179,
                fiDiastolic1 = 90,
                fiDiastolic2 = 119
            )
        )
        database.insertColorCodes(
            ColorCodes(
                idColorCodes = 1,
                name = "Hypertension Crisis",
                colorCode = "#900729",
                fiRegion = 3,
                fiSystolic1 = 180,
                fiSystolic2 = 255,
                fiDiastolic1 = 120,
                fiDiastolic2 = 200
            )
        )

	    // Region 5 starts with the five-band set here. updateCountryAndRegionData later deletes it
	    // and replaces it with four bands.
	    database.insertColorCodes(
		    ColorCodes(
			    idColorCodes = 1,
			    name = "Normal",
			    colorCode = "#279200",
			    fiRegion = 5,
			    fiSystolic1 = 60,
			    fiSystolic2 = 119,
			    fiDiastolic1 = 40,
			    fiDiastolic2 = 79
		    )
	    )
	    database.insertColorCodes(
		    ColorCodes(
			    idColorCodes = 1,
			    name = "Elevated",
			    colorCode = "#FFEC01",
			    fiRegion = 5,
			    fiSystolic1 = 120,
			    fiSystolic2 = 129,
			    fiDiastolic1 = 80,
			    fiDiastolic2 = 80
		    )
	    )
	    database.insertColorCodes(
		    ColorCodes(
			    idColorCodes = 1,
			    name = "High Blood Presure (Hypertension) Stage 1",
			    colorCode = "#FDBE00",
			    fiRegion = 5,
			    fiSystolic1 = 130,
			    fiSystolic2 = 139,
			    fiDiastolic1 = 80,
			    fiDiastolic2 = 89
		    )
	    )
	    database.insertColorCodes(
		    ColorCodes(
			    idColorCodes = 1,
			    name = "High Blood Presure (Hypertension) Stage 2",
			    colorCode = "#D90020",
			    fiRegion = 5,
			    fiSystolic1 = 140,
			    fiSystolic2 = 179,
			    fiDiastolic1 = 90,
			    fiDiastolic2 = 119
		    )
	    )
	    database.insertColorCodes(
		    ColorCodes(
			    idColorCodes = 1,
			    name = "Hypertension Crisis",
			    colorCode = "#900729",
			    fiRegion = 5,
			    fiSystolic1 = 180,
			    fiSystolic2 = 255,
			    fiDiastolic1 = 120,
			    fiDiastolic2 = 200
		    )
	    )

	    // Region 6 uses the same five bands as regions 1 and 3, and the update path does not
	    // change it.
	    database.insertColorCodes(
		    ColorCodes(
			    idColorCodes = 1,
			    name = "Normal",
			    colorCode = "#279200",
			    fiRegion = 6,
			    fiSystolic1 = 60,
			    fiSystolic2 = 119,
			    fiDiastolic1 = 40,
			    fiDiastolic2 = 79
		    )
	    )
	    database.insertColorCodes(
		    ColorCodes(
			    idColorCodes = 1,
			    name = "Elevated",
			    colorCode = "#FFEC01",
			    fiRegion = 6,
			    fiSystolic1 = 120,
			    fiSystolic2 = 129,
			    fiDiastolic1 = 80,
			    fiDiastolic2 = 80
		    )
	    )
	    database.insertColorCodes(
		    ColorCodes(
			    idColorCodes = 1,
			    name = "High Blood Presure (Hypertension) Stage 1",
			    colorCode = "#FDBE00",
			    fiRegion = 6,
			    fiSystolic1 = 130,
			    fiSystolic2 = 139,
			    fiDiastolic1 = 80,
			    fiDiastolic2 = 89
		    )
	    )
	    database.insertColorCodes(
		    ColorCodes(
			    idColorCodes = 1,
			    name = "High Blood Presure (Hypertension) Stage 2",
			    colorCode = "#D90020",
			    fiRegion = 6,
			    fiSystolic1 = 140,
			    fiSystolic2 = 179,
			    fiDiastolic1 = 90,
			    fiDiastolic2 = 119
		    )
	    )
	    database.insertColorCodes(
		    ColorCodes(
			    idColorCodes = 1,
			    name = "Hypertension Crisis",
			    colorCode = "#900729",
			    fiRegion = 6,
			    fiSystolic1 = 180,
			    fiSystolic2 = 255,
			    fiDiastolic1 = 120,
			    fiDiastolic2 = 200
		    )
	    )

    }

/**
 * Used only from updateCountryAndRegionData, after removeColorCode has cleared region 5. It writes
 * the four-band set used by regions 2 and 4 (Normal, Elevated, Mild hypertension, Hypertension
 * Crisis) for regions 5, 7 and 8.
 */
suspend fun insertNewColorCode() {
    // Region 5 gets the four-band limits here: after the update, a systolic of 125 counts as
    // Normal rather than Elevated for this region.
    database.insertColorCodes(
        ColorCodes(
            idColorCodes = 1,
            name = "Normal",
            colorCode = "#279200",
            fiRegion = 5,
            fiSystolic1 = 60,
            fiSystolic2 = 134,
            fiDiastolic1 = 40,
            fiDiastolic2 = 84
        )
    )
    database.insertColorCodes(
        ColorCodes(
            idColorCodes = 1,
            name = "Elevated",
            colorCode = "#FCBD00",
            fiRegion = 5,
            fiSystolic1 = 135,
            fiSystolic2 = 159,
            fiDiastolic1 = 85,
            fiDiastolic2 = 99
        )
    )
    database.insertColorCodes(
        ColorCodes(
            idColorCodes = 1,
            name = "Mild hypertension",
            colorCode = "#E78C3D",
            fiRegion = 5,
            fiSystolic1 = 160,
            fiSystolic2 = 179,
            fiDiastolic1 = 100,
            fiDiastolic2 = 109
        )
    )
    database.insertColorCodes(
        ColorCodes(
            idColorCodes = 1,
            name = "Hypertension Crisis",
            colorCode = "#900729",
            fiRegion = 5,
            fiSystolic1 = 180,
            fiSystolic2 = 255,
            fiDiastolic1 = 110,
            fiDiastolic2 = 200
        )
    )


    // Region 7 has no bands from insertColorCodes, so these four rows are its only ones.
    database.insertColorCodes(
        ColorCodes(
            idColorCodes = 1,
            name = "Normal",
            colorCode = "#279200",
            fiRegion = 7,
            fiSystolic1 = 60,
            fiSystolic2 = 134,
            fiDiastolic1 = 40,
            fiDiastolic2 = 84
        )
    )
    database.insertColorCodes(
        ColorCodes(
            idColorCodes = 1,
            name = "Elevated",
            colorCode = "#FCBD00",
            fiRegion = 7,
            fiSystolic1 = 135,
            fiSystolic2 = 159,
            fiDiastolic1 = 85,
            fiDiastolic2 = 99
        )
    )
    database.insertColorCodes(
        ColorCodes(
            idColorCodes = 1,
            name = "Mild hypertension",
            colorCode = "#E78C3D",
            fiRegion = 7,
            fiSystolic1 = 160,
            fiSystolic2 = 179,
            fiDiastolic1 = 100,
            fiDiastolic2 = 109
        )
    )
    database.insertColorCodes(
        ColorCodes(
            idColorCodes = 1,
            name = "Hypertension Crisis",
            colorCode = "#900729",
            fiRegion = 7,
            fiSystolic1 = 180,
            fiSystolic2 = 255,
            fiDiastolic1 = 110,
            fiDiastolic2 = 200
        )
    )


    // Region 8 likewise gets its only bands here, the same limits as region 7.
    database.insertColorCodes(
        ColorCodes(
            idColorCodes = 1,
            name = "Normal",
            colorCode = "#279200",
            fiRegion = 8,
            fiSystolic1 = 60,
            fiSystolic2 = 134,
            fiDiastolic1 = 40,
            fiDiastolic2 = 84
        )
    )
    database.insertColorCodes(
        ColorCodes(
            idColorCodes = 1,
            name = "Elevated",
            colorCode = "#FCBD00",
            fiRegion = 8,
            fiSystolic1 = 135,
            fiSystolic2 = 159,
            fiDiastolic1 = 85,
            fiDiastolic2 = 99
        )
    )
    database.insertColorCodes(
        ColorCodes(
            idColorCodes = 1,
            name = "Mild hypertension",
            colorCode = "#E78C3D",
            fiRegion = 8,
            fiSystolic1 = 160,
            fiSystolic2 = 179,
            fiDiastolic1 = 100,
            fiDiastolic2 = 109
        )
    )
    database.insertColorCodes(
        ColorCodes(
            idColorCodes = 1,
            name = "Hypertension Crisis",
            colorCode = "#900729",
            fiRegion = 8,
            fiSystolic1 = 180,
            fiSystolic2 = 255,
            fiDiastolic1 = 110,
            fiDiastolic2 = 200
        )
    )
}

    /**
     * The database's result is cast to ArrayList, so callers get that concrete list type.
     */
    suspend fun getAllCountry(): ArrayList<Country> {
        return database.getAllCountry() as ArrayList<Country>
    }

    /**
     * Delegates to getLangById. This is a different Database call from the one getLanguageById
     * below uses, even though both take a Long and return a nullable Language.
     */
    suspend fun getLangByLangId(id: Long): Language? {
        return database.getLangById(id)
    }

    suspend fun getLanguageById(id: Long): Language?{
        return database.getLanguageById(id)
    }

    suspend fun getLangByCode(fsLgCode: String): List<Language> {
        return database.getLangByLangCode(fsLgCode)
    }

    /**
     * Passes both the full code and the partial code to the database as they are; any matching
     * between them happens there.
     */
    suspend fun getLangByPartialLongCode(fsLgCode: String, fsPartialLangCode: String): List<Language> {
        return database.getLangByPartialLangCode(fsLgCode, fsPartialLangCode)
    }

    /**
     * getCountryById and getCountryByCountryId below call two different Database methods with the
     * same argument.
     */
    suspend fun getCountryById(fiCountryCode : Long) : Country? {
        return database.getCountryById(fiCountryCode)
    }

    suspend fun getCountryByCountryId(fiCountryCode : Long) : Country? {
        return database.getCountryByCountryId(fiCountryCode)
    }
    /**
     * Delegates the clearing of country, language and region data in one call.
     */
    suspend fun deleteAll(){
        return database.deleteAllCountryLangAndRegion()
    }

    suspend fun getLangByCountryCode(fsCountryCode: Long): List<Language> {
        return database.getLangByCountryCode(fsCountryCode)
    }

    suspend fun getAllLang(): List<Language> {
        return database.getAllLang()
    }

    suspend fun getCountryByName(fsCountryName : String) : Country? {
        return database.getCountryByName(fsCountryName)
    }

    /**
     * Returns a nullable Country rather than a Boolean; the caller gets whatever row the database
     * lookup produces for this id.
     */
    suspend fun isCountryNotAvailable(fsCountryId: Long): Country?{
        return database.isCountryNotAvailable(fsCountryId)
    }
}
