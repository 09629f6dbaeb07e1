package news.molo.android.core.glide

import imageloading.BaseImageModule

/**
 * Adds no behaviour of its own; all configuration comes from BaseImageModule.
 */
class MoloGlideModule : BaseImageModule()
