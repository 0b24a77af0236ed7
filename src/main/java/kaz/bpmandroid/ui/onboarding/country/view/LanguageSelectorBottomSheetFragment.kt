package kaz.bpmandroid.ui.onboarding.country.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import kaz.bpmandroid.R
import kaz.bpmandroid.databinding.FragmentCountrySelectionBottomSheetBinding
import kaz.bpmandroid.db.Language
import kaz.bpmandroid.extensions.getColoredString
import kaz.bpmandroid.ui.base.BaseBottomSheetFragment
import kaz.bpmandroid.ui.onboarding.country.adapter.LanguageSelectorBottomSheetAdapter
import kaz.bpmandroid.ui.onboarding.country.viewmodel.LanguageSelectBottomSheetViewModel
import kaz.bpmandroid.util.rx.store

/**
 * Bottom sheet listing the given country's languages, built on the country selector's layout.
 * Tapping one passes it to onLanguageSelected and then closes the sheet. The country code is kept
 * in the arguments, so a recreated sheet lists the same languages; its host hands the callback on
 * again.
 */
class LanguageSelectorBottomSheetFragment(
    var onLanguageSelected: (Language) -> Unit = {},
    val liCountryCode:Long = 0L
) : BaseBottomSheetFragment() {
    private lateinit var binding: FragmentCountrySelectionBottomSheetBinding
    private lateinit var viewModel: LanguageSelectBottomSheetViewModel

    companion object {
        private const val countryCodeParam = "COUNTRY_CODE"

        fun newInstance(
            onLanguageSelected: (Language) -> Unit,
            liCountryCode:Long
        ): LanguageSelectorBottomSheetFragment {
            return LanguageSelectorBottomSheetFragment(onLanguageSelected, liCountryCode).apply {
                arguments = Bundle().apply { putLong(countryCodeParam, liCountryCode) }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCountrySelectionBottomSheetBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this).get(LanguageSelectBottomSheetViewModel::class.java)
        // The layout is shared with the country selector, so the header is replaced and the
        // country disclaimer hidden.
        binding.header.text = getString(R.string.select_lang)
        binding.tvDisclaimer.visibility = View.GONE

        return binding.root
    }

    override fun getTheme(): Int {
        return R.style.BottomSheet
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The subscription is made before getLangByCountryId is called, so the loaded list reaches
        // setupView.
        viewModel.allLang.subscribe {
            setupView(it)
        }.store(viewDisposables)
        viewModel.getLangByCountryId(arguments?.getLong(countryCodeParam) ?: liCountryCode)
    }

    /**
     * This runs on every emission, rebuilding the layout manager and adapter.
     */
    private fun setupView(language: List<Language>) {
        binding.countriesRecyclerView.layoutManager = LinearLayoutManager(requireContext())

        binding.countriesRecyclerView.adapter = LanguageSelectorBottomSheetAdapter(language, {
            // The callback runs before dismiss, so the caller gets the language first.
            onLanguageSelected(it)
            dismiss()
        })
        binding.tvDisclaimer.text = requireActivity().getColoredString(
            R.string.country_selection_select_country_disclaimer_description,
            R.string.country_selection_select_country_disclaimer_title
        )

    }
}
