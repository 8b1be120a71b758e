/*
 * Shows one row per flag string, each bound through TestIndicatorViewHolder.onBind. The list is
 * fixed at construction and nothing here changes it. A null list gives a count of zero, so
 * onBindViewHolder is never called and the !! there is never reached.
 */
package za.co.immedia.alchemy.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import za.co.immedia.alchemy.databinding.ListItemTestFlagBinding
import za.co.immedia.alchemy.viewholder.reports.TestIndicatorViewHolder

class TestIndicatorAdapter(private val flagsList: List<String>?) : RecyclerView.Adapter<TestIndicatorViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TestIndicatorViewHolder {
        val binding =
            ListItemTestFlagBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TestIndicatorViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TestIndicatorViewHolder, position: Int) {
        holder.onBind(flagsList!![position])
    }

    override fun getItemCount(): Int {
        return flagsList?.size ?: 0
    }
}
