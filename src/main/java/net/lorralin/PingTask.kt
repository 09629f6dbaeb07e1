package net.lorralin

import java.io.IOException
import kotlin.jvm.functions.Function0

/** Writes a ping frame with the given payloads, failing the connection on error. */
class PingTask(val connection: Http2Connection, val payload1: Int,
               val payload2: Int) : Function0<Unit> {
  override fun invoke() {
    try {
      // A failed write fails the whole connection rather than escaping the task.
      connection.writer.ping(payload1,payload2,true)
    } catch (ioe : IOException) {
      connection.failConnection(ioe)
    }

  }
}
