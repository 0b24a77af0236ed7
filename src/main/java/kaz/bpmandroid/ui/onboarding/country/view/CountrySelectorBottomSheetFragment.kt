/*
 * Shows a bottom sheet that lists countries and hands the tapped one to onCountrySelected. Once
 * the view exists, it subscribes to the view model's allCountries and then calls getCountries, and
 * setupView builds the list from each list that arrives. The list's touch listener keeps drags
 * inside the list instead of moving the sheet.
 */
package kaz.bpmandroid.ui.onboarding.country.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import kaz.bpmandroid.R
import kaz.bpmandroid.databinding.FragmentCountrySelectionBottomSheetBinding
import kaz.bpmandroid.db.Country
import kaz.bpmandroid.extensions.getColoredString
import kaz.bpmandroid.ui.base.BaseBottomSheetFragment
import kaz.bpmandroid.ui.onboarding.country.adapter.CountrySelectorBottomSheetAdapter
import kaz.bpmandroid.ui.onboarding.country.viewmodel.CountrySelectorBottomSheetViewModel
import kaz.bpmandroid.util.rx.store

class CountrySelectorBottomSheetFragment(
    var onCountrySelected: (Country) -> Unit = {}
) : BaseBottomSheetFragment() {
    private lateinit var binding: FragmentCountrySelectionBottomSheetBinding
    private lateinit var viewModel: CountrySelectorBottomSheetViewModel

    companion object {
        fun newInstance(onCountrySelected: (Country) -> Unit): CountrySelectorBottomSheetFragment {
            return CountrySelectorBottomSheetFragment(onCountrySelected)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCountrySelectionBottomSheetBinding.inflate(layoutInflater)
        viewModel =
            ViewModelProvider(this).get(CountrySelectorBottomSheetViewModel::class.java)
        // Let the list scroll without the bottom sheet taking over the drag
        binding.countriesRecyclerView.setOnTouchListener { v, event ->
            v.parent.requestDisallowInterceptTouchEvent(true)
            // Passing the event on keeps the list's own scrolling and item taps working, and
            // returning true marks the event as handled.
            v.onTouchEvent(event)
            true
        }
        return binding.root
    }

    override fun getTheme(): Int {
        return R.style.BottomSheet
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The subscription is made before getCountries is called, so the loaded list reaches
        // setupView. It is kept in viewDisposables.
        viewModel.allCountries.subscribe {
            setupView(it)
        }.store(viewDisposables)
        viewModel.getCountries()
    }

    // Runs on every emission of allCountries, so each new list replaces the layout manager and
    // adapter.
    private fun setupView(countries: List<Country>) {
        binding.countriesRecyclerView.layoutManager = LinearLayoutManager(requireContext())

        // The callback runs before dismiss(), while the sheet is still attached.
        binding.countriesRecyclerView.adapter = CountrySelectorBottomSheetAdapter(countries) {
            onCountrySelected(it)
            dismiss()
        }
        binding.tvDisclaimer.text = requireActivity().getColoredString(
            R.string.country_selection_select_country_disclaimer_description,
            R.string.country_selection_select_country_disclaimer_title
        )
    }
}
