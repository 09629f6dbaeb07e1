package net.lorralin

import java.io.IOException
import kotlin.jvm.functions.Function0
import util.Closeables

/**
 * Inbound data to decode and route.
 */
class ReaderTask(val connection: Http2Connection,
                 val reader: Reader) : Function0<Unit> {
  override fun invoke() {
    // Both codes stay INTERNAL_ERROR if anything other than an IOException escapes.
    var v = ErrorCode.INTERNAL_ERROR;
    var t = ErrorCode.INTERNAL_ERROR;
    var errCause : IOException? = null;
    try {

      // The first frame must be the SETTINGS preface. Without it the task ends through the
      // PROTOCOL_ERROR path.
      if (!reader.nextFrame(true,this)) {
        throw IOException("Required SETTINGS preface not received")
      }

      while (reader.nextFrame(false,this)) {
      }
       // On a normal end of input, v becomes NO_ERROR and t becomes CANCEL.
       v = ErrorCode.NO_ERROR;
       t = ErrorCode.CANCEL;
     }catch (e : IOException) {
         v = ErrorCode.PROTOCOL_ERROR;
         t = ErrorCode.PROTOCOL_ERROR;
         errCause = e

     } finally {
         // This runs on every exit, so the connection and the reader are always closed.
         connection.close(v,t,errCause);
         Closeables.closeQuietly(reader);
     }

    }
 }
