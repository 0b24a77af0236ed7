package kaz.bpmandroid.ui.onboarding.country.view

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import kaz.bpmandroid.AppPreferenceHelper
import kaz.bpmandroid.R
import kaz.bpmandroid.databinding.ActivityCountrySelectionBinding
import kaz.bpmandroid.service.LanguageService
import kaz.bpmandroid.ui.base.BaseActivity
import kaz.bpmandroid.ui.mainnav.MainNavActivity
import kaz.bpmandroid.ui.onboarding.accpatance.AcceptanceActivity
import kaz.bpmandroid.ui.onboarding.country.viewmodel.CountrySelectionViewModel
import kaz.bpmandroid.util.preference.constants.Constants
import kaz.bpmandroid.util.rx.store

/**
 * Country of residence and app language. The country decides the region (and so the blood
 * pressure colour codes); the language list holds the country's languages. Continue stores both and
 * goes on to the terms (onboarding), back to the main screen (a forced selection after the stored
 * country became unavailable) or back to More.
 */
class CountrySelectionActivity : BaseActivity() {

    private lateinit var binding: ActivityCountrySelectionBinding
    private val viewModel by viewModels<CountrySelectionViewModel>()
    private var mbFromMore = false
    private var mbForcedWithProfile = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCountrySelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mbFromMore = intent.getBooleanExtra(Constants.IS_FROM_MORE, false)
        mbForcedWithProfile = intent.getBooleanExtra(Constants.FORCE_COUNTRY_SELECTION_WITH_PROFILE, false)

        toolbarWithOnlyTitle(binding.toolbar, getString(R.string.country_selection_title))
        binding.toolbar.ivClose.setOnClickListener { finish() }
        binding.continueButton.isEnabled = false

        viewModel.progress.subscribe { if (it) showProgress() else hideProgress() }.store(this)
        viewModel.showCountrySelector.subscribe { available ->
            if (available) {
                CountrySelectorBottomSheetFragment.newInstance { viewModel.countrySelected(it) }
                    .show(supportFragmentManager, "CountrySelector")
            }
        }.store(this)
        viewModel.currentCountrySelection.subscribe { country ->
            binding.countrySelectionEditText.setText(country.name)
            // From More the stored country stands as chosen, so only the language may be changed.
            if (mbFromMore) viewModel.selectedCountry = country
            // Languages belong to a country, so a new country asks for the language again.
            if (viewModel.selectedLang?.countryId != country.id) {
                viewModel.selectedLang = null
                binding.langSelectionEditText.setText("")
            }
            updateContinue()
        }.store(this)
        viewModel.currentLangSelection.subscribe { lang ->
            binding.langSelectionEditText.setText(lang.name)
            updateContinue()
        }.store(this)

        // Sheets restored after the screen is recreated get their pick handlers back.
        (supportFragmentManager.findFragmentByTag("CountrySelector") as? CountrySelectorBottomSheetFragment)
            ?.onCountrySelected = { viewModel.countrySelected(it) }
        (supportFragmentManager.findFragmentByTag("LanguageSelector") as? LanguageSelectorBottomSheetFragment)
            ?.onLanguageSelected = { viewModel.onLanguageSelected(it) }

        binding.countrySelectionEditText.setOnClickListener {
            viewModel.showCountrySelectorIfAreAvailable()
        }
        binding.langSelectionEditText.setOnClickListener {
            viewModel.selectedCountry?.let { country ->
                LanguageSelectorBottomSheetFragment.newInstance({ viewModel.onLanguageSelected(it) }, country.id)
                    .show(supportFragmentManager, "LanguageSelector")
            }
        }
        binding.continueButton.setOnClickListener { onContinue() }

        // From More the stored country and language are shown to start with; a forced selection
        // starts empty, since the stored country is no longer offered.
        if (mbFromMore) {
            AppPreferenceHelper.getStringPreference(this, AppPreferenceHelper.SELECTED_COUNTRY)
                ?.let { viewModel.findAvailableRegions(it) }
        }
    }

    private fun updateContinue() {
        binding.continueButton.isEnabled =
            viewModel.selectedCountry != null && viewModel.selectedLang != null
    }

    private fun onContinue() {
        viewModel.setCountryLangSelections(this)
        AppPreferenceHelper.setBooleanPreference(this, AppPreferenceHelper.IS_LANG_APPLY, true)
        // Makes the chosen language the app's locale for the screens that follow.
        LanguageService(this).updateAppLocale(this)
        when {
            mbFromMore -> finish()
            mbForcedWithProfile -> {
                startActivity(Intent(this, MainNavActivity::class.java).addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                ))
                finish()
            }
            else -> startActivity(Intent(this, AcceptanceActivity::class.java))
        }
    }
}
