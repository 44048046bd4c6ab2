/*
 * Backs the gallery pager. Each page loads the same url twice with Coil: once blurred into the
 * background view and once plain into the foreground image. submitData diffs the held list against
 * the new one, replaces its contents, then dispatches the changes. A tap reports the page's
 * position through the click callback.
 */
package io.brasarel.app.v2.presentation.ui.previews.rich_text.adapter.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import coil.imageLoader
import coil.request.Disposable
import coil.request.ImageRequest
import com.commit451.coiltransformations.BlurTransformation
import io.brasarel.app.databinding.RtGalleryItemBinding
import io.brasarel.sdk.domain.entity.RichText

internal class ImageAdapter(val click: (index: Int) -> Unit) : RecyclerView.Adapter<ImageAdapter.ImageVH>() {
    class ImageVH(private val binding: RtGalleryItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Only the foreground request's Disposable is returned. The background request's
         * Disposable is not kept.
         */
        fun bind(url: String): Disposable {
            // Blurred copy of the image as the background
            binding.background.context.imageLoader.enqueue(ImageRequest.Builder(binding.background.context)
                .data(url)
                .target(binding.background)
                .transformations(BlurTransformation(itemView.context, 25f))
                .build())
            return binding.image.context.imageLoader.enqueue(ImageRequest.Builder(binding.image.context)
                .data(url)
                .target(binding.image)
                .build())
        }
    }

    /**
     * The list the adapter renders. submitData replaces all of its contents.
     */
    private val data: ArrayList<RichText.Block.Gallery.Image> = ArrayList()

    fun submitData(items: List<RichText.Block.Gallery.Image>) {
        // The diff runs before data changes because the callback reads data as the old list.
        // Clearing data first would give an old size of zero.
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = data.size

            override fun getNewListSize(): Int = items.size

            // Identity and contents both use equals, so an edited image counts as a removal plus
            // an insert. For example, [A, B] becoming [A, C] removes B and inserts C.
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                data[oldItemPosition] == items[newItemPosition]

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                data[oldItemPosition] == items[newItemPosition]
        }).also { res ->
            data.clear()
            data += items
            // Dispatch happens after data holds the new list because the rebinds it triggers read
            // from data.
            res.dispatchUpdatesTo(this)
        }
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: ImageVH, position: Int) {
        val item = data[position]
        holder.bind(item.url)
        holder.itemView.setOnClickListener {
            // The position is read when tapped, not captured at bind, so it stays right after
            // items move.
            click(holder.absoluteAdapterPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ImageVH(binding = RtGalleryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
}
