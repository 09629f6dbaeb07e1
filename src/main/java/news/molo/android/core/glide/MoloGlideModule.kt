package news.molo.android.core.glide

import com.bumptech.glide.module.AppGlideModule

/**
 * Adds no behaviour of its own; all configuration comes from AppGlideModule.
 */
class MoloGlideModule : AppGlideModule()
