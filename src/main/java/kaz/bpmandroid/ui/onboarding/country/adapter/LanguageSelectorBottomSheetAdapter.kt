/*
 * Fills a RecyclerView with language names and passes the tapped Language to onLanguageSelected.
 * It reuses the country row layout, so both lists look the same.
 */
package kaz.bpmandroid.ui.onboarding.country.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kaz.bpmandroid.databinding.ViewCountryNameItemBinding
import kaz.bpmandroid.db.Language
import kaz.bpmandroid.ui.view.setOnSingleClickListener

class LanguageSelectorBottomSheetAdapter(
    val items: List<Language>,
    private val onLanguageSelected: (Language) -> Unit
) : RecyclerView.Adapter<LanguageSelectorBottomSheetAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ViewCountryNameItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * Positions come from getItemCount, so items[position] stays in range as long as the list is
     * not changed after it is handed in.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) =
        holder.bind(items[position])

    override fun getItemCount() = items.size

    inner class ViewHolder(private val view: ViewCountryNameItemBinding) :
        RecyclerView.ViewHolder(view.root) {
        fun bind(fiLanguage: Language) {
            view.itemName.text = fiLanguage.name
            // The listener is rebound on each bind, so the lambda captures the language this
            // recycled row currently holds.
            view.itemContainer.setOnSingleClickListener {
                onLanguageSelected(fiLanguage)
            }
        }

    }
}
