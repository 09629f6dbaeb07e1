package app.data.remote

import news.molo.api.network.api.GeneralApi

/** Gives access to the app links (privacy, imprint, terms...) through api. */
class AppLinksRepository(val api: GeneralApi)
