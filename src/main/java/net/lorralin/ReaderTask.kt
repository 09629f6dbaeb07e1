/*
 * Reads HTTP/2 frames from a Reader until input ends or fails, then closes the connection with
 * error codes that reflect how reading stopped.
 */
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
    var connectionErrorCode = ErrorCode.INTERNAL_ERROR;
    var streamErrorCode = ErrorCode.INTERNAL_ERROR;
    var errCause : IOException? = null;
    try {

      // A missing preface throws here and is caught below, so it ends as a PROTOCOL_ERROR close.
      if (!reader.nextFrame(true,this)) {
        throw IOException("Required SETTINGS preface not received")
      }

      while (reader.nextFrame(false,this)) {
      }
       // On a normal end of input, connectionErrorCode becomes NO_ERROR and streamErrorCode becomes CANCEL.
       connectionErrorCode = ErrorCode.NO_ERROR;
       streamErrorCode = ErrorCode.CANCEL;
     }catch (e : IOException) {
         connectionErrorCode = ErrorCode.PROTOCOL_ERROR;
         streamErrorCode = ErrorCode.PROTOCOL_ERROR;
         errCause = e

     } finally {
         // This runs on every exit path, closing the connection before the reader.
         connection.close(connectionErrorCode,streamErrorCode,errCause);
         Closeables.closeQuietly(reader);
     }

    }
 }
