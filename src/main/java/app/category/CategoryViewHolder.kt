/*
 * Holds a row's binding, with its root view as the item view.
 */
package app.category

import androidx.recyclerview.widget.RecyclerView
import app.binding.DomainTitleBinding

class CategoryViewHolder(val binding: DomainTitleBinding) :
    RecyclerView.ViewHolder(binding.root)
