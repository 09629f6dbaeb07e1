package repository

/** The API model mappers of [app.data.remote.ApiModelMapper] under the name the posting form uses. */
typealias ArticleMappers = app.data.remote.ApiModelMapper
