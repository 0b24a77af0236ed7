/*
 * Fills a RecyclerView with country names and reports the tapped Country to the caller through the
 * onCountrySelected callback.
 */
package kaz.bpmandroid.ui.onboarding.country.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kaz.bpmandroid.databinding.ViewCountryNameItemBinding
import kaz.bpmandroid.db.Country
import kaz.bpmandroid.ui.view.setOnSingleClickListener

class CountrySelectorBottomSheetAdapter(
    val items: List<Country>,
    private val onCountrySelected: (Country) -> Unit
) : RecyclerView.Adapter<CountrySelectorBottomSheetAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ViewCountryNameItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * Rows are looked up by position in the fixed items list, and getItemCount keeps position
     * within its bounds.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) =
        holder.bind(items[position])

    override fun getItemCount() = items.size

    inner class ViewHolder(private val view: ViewCountryNameItemBinding) :
        RecyclerView.ViewHolder(view.root) {
        fun bind(fiCountry: Country) {
            view.itemName.text = fiCountry.name
            // The listener is set again on every bind, so a recycled row's click reports the
            // country it now shows, not the one it showed before.
            view.itemContainer.setOnSingleClickListener {
                onCountrySelected(fiCountry)
            }
        }

    }
}
