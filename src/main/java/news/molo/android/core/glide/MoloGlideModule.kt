package news.molo.android.core.glide

import com.bumptech.glide.module.AppGlideModule as BaseImageModule

/**
 * Adds no behaviour of its own; all configuration comes from BaseImageModule.
 */
class MoloGlideModule : BaseImageModule()
