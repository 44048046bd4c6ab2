package io.brasarel.app.views

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import coil.Coil
import coil.request.ImageRequest
import com.commit451.coiltransformations.BlurTransformation
import com.google.android.material.tabs.TabLayoutMediator
import io.brasarel.app.databinding.ViewGalleryPagerBinding
import io.brasarel.app.databinding.ViewGalleryPagerItemBinding
import io.brasarel.app.utils.isNotNullOrBlank

class GalleryPagerView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
	private val li = LayoutInflater.from(context)
	private val binding = ViewGalleryPagerBinding.inflate(li, this, true)
	/**
	 * The lambda reads onClickListener at tap time, so a listener set later still takes effect;
	 * with none set, taps do nothing.
	 */
	private val adapter = ImagesAdapter { v, i -> onClickListener?.invoke(v, i) }
	private var images = listOf<GalleryPage>()

	private var onClickListener: ((View, Int) -> Unit)? = null
	private var mediator: TabLayoutMediator? = null

	init {
		binding.pager.adapter = adapter

		// Keeps two pages on each side laid out, so neighbouring images start loading before they
		// are swiped in.
		binding.pager.offscreenPageLimit = 2
		binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
			override fun onPageSelected(position: Int) {
				binding.caption.text = images.getOrNull(position)?.caption
			}
		})

		Log.d("GalleryPagerView", "init: ${this}")
	}

	private class ImagesAdapter(
		private val onClick: (View, Int) -> Unit
	) : RecyclerView.Adapter<ImageViewHolder>() {
		private val data = mutableListOf<GalleryPage>()

		override fun getItemCount() = data.size

		fun setData(images: List<GalleryPage>) {
			// Items match by URL, so a page whose URL appears at another index counts as moved
			// rather than replaced.
			val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
				override fun getOldListSize() = data.size

				override fun getNewListSize() = images.size

				override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
					data[oldItemPosition].url == images[newItemPosition].url

				// A kept page is bound again when its copyright or caption, its position or the
				// page count changed, so its label, count and click position stay current.
				override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
					data[oldItemPosition] == images[newItemPosition] &&
						oldItemPosition == newItemPosition && data.size == images.size
			})

			// The list is replaced before dispatch, so rebinds caused by the dispatched changes
			// read the new data.
			data.clear()
			data.addAll(images)
			result.dispatchUpdatesTo(this)
		}

		override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
			val binding =
				ViewGalleryPagerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

			return ImageViewHolder(binding)
		}

		override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
			holder.bind(data[position], position, data.size)
			// The position is captured at bind time, which is why areContentsTheSame also compares
			// positions: a moved page is rebound and reports its new index on tap.
			holder.binding.image.setOnClickListener { onClick(it, position) }
		}
	}

	private class ImageViewHolder(
		val binding: ViewGalleryPagerItemBinding
	) : RecyclerView.ViewHolder(binding.root) {
		@SuppressLint("SetTextI18n")
		fun bind(data: GalleryPage, position: Int, count: Int) = with(binding) {
			// The same URL is loaded twice: once blurred to fill the background and once unchanged
			// for the foreground image.
			background.apply {
				Coil.imageLoader(context).enqueue(
					ImageRequest.Builder(context)
						.data(data.url)
						.target(this)
						.transformations(BlurTransformation(itemView.context))
						.build()
				)
			}

			image.apply {
				Coil.imageLoader(context).enqueue(
					ImageRequest.Builder(context)
						.data(data.url)
						.target(this)
						.build()
				)
			}

			galleryCopyright.text = "©${data.copyright}"
			galleryCopyright.isGone = !data.copyright.isNotNullOrBlank()

			// Example: the third of five pages reads "3/5". With a single page, the count and its
			// shadow are hidden.
			galleryCountLabel.text = "${position + 1}/$count"
			galleryCountLabel.isVisible = count > 1
			galleryCountShadow.isVisible = count > 1
		}

	}

	override fun onRestoreInstanceState(state: Parcelable?) {
		Log.d("GalleryPagerView", "onRestoreInstanceState() called with: state = $state")

		super.onRestoreInstanceState(state)
	}

	fun setImages(images: List<GalleryPage>) {
		Log.d("GalleryPagerView", "setGallery() called with: ${this}")

		this.images = images

		adapter.setData(images)
		// The shown page may now hold another caption; onPageSelected runs only when the page changes.
		binding.caption.text = images.getOrNull(binding.pager.currentItem)?.caption

		// The mediator builds one tab per page, which the indicator shows as page dots; tabs get
		// no text. The one of an earlier call is detached first, so only one observes the pager.
		mediator?.detach()
		mediator = TabLayoutMediator(binding.indicator, binding.pager) { _, _ -> }.also { it.attach() }

		// A single image needs no dots, and an empty list hides them too.
		binding.indicator.isVisible = images.size > 1
		// Turns off the edge effect when swiping past the first or last page.
		binding.pager.overScrollMode = OVER_SCROLL_NEVER
	}

	/**
	 * Replaces any earlier listener. The Int passed on a tap is the page position.
	 */
	fun setOnClickListener(block: (View, Int) -> Unit) {
		onClickListener = block
	}
}
