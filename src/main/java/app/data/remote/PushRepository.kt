package app.data.remote

/** Holds no API and no state. */
class PushRepository
