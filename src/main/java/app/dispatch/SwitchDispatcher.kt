/*
 * Gathers five callback interfaces in one class, with the constructor's type picking the branch in
 * each method that reads it. Error mapping wraps a Throwable in a LoadError, and the provider
 * factory returns either a scheduled executor or the main-thread executor. The listener action
 * sends a payload to one listener method. Key parsing turns a serialized AES-CMAC or HMAC proto
 * key into a key object in a fixed order: check the type URL, parse the proto, check the version,
 * build the parameters, then build the key from the parameters, the secret bytes and the id
 * requirement.
 */
package app.dispatch

import android.view.View
import com.google.firebase.components.ComponentContainer
import app.bridge.ProviderFactory
import app.builders.HmacParamsBuilder
import app.builders.KeyBuilder
import app.executors.MainThreadExecutor
import app.insets.InsetsListener
import app.insets.WindowInsetsState
import app.keys.CryptoKey
import app.keys.SecretAccess
import app.listeners.Listener
import app.listeners.ListenerAction
import app.listeners.ListenerPayload
import app.paging.LoadError
import app.proto.AesCmacKeyProto
import app.proto.HmacKeyProto
import app.proto.KeyOutputPrefix
import app.rx.ErrorMapper
import app.secret.SecretData
import app.serialization.ProtoKeyParser
import app.serialization.ProtoSerialization
import app.support.InsetValues
import app.text.Texts
import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.google.firebase.concurrent.ExecutorsRegistrar
import java.security.GeneralSecurityException
import java.util.concurrent.ScheduledExecutorService

/**
 * Implementation shared by several callbacks; [type] selects the behaviour.
 */
class SwitchDispatcher(@JvmField val type: Int) : ProtoKeyParser, ListenerAction, ErrorMapper, ProviderFactory, InsetsListener {

    /**
     * This is the same for every type: top and bottom padding come from the insets, left and right
     * keep the view's current padding, and the insets are returned as received.
     */
    override fun onApplyInsets(v: View, windowInset: WindowInsetsState): WindowInsetsState {
        //  Apply the insets paddings to the view.
        val insets: InsetValues = windowInset.impl.getInsets(7)
        v.setPadding(v.paddingLeft, insets.top, v.paddingRight, insets.bottom)
        return windowInset
    }

    /**
     * value must be a Throwable, or the cast throws ClassCastException. Every type, listed or not,
     * wraps the same error in a new LoadError.
     */
    override fun apply(value: Any?): Any {
        val error = value as Throwable
        return when (type) {
            10 -> LoadError(error)
            11 -> LoadError(error)
            12 -> LoadError(error)
            13 -> LoadError(error)
            14 -> LoadError(error)
            15 -> LoadError(error)
            16 -> LoadError(error)
            else -> LoadError(error)
        }
    }

    /**
     * container is never read. Types 23, 24 and 25 each cast a value from ExecutorsRegistrar to
     * ScheduledExecutorService; any other type, such as 0 or 26, gets MainThreadExecutor.INSTANCE.
     */
    override fun create(container: ComponentContainer): Any {
        return when (type) {
            23 -> ExecutorsRegistrar.a.get() as ScheduledExecutorService
            24 -> ExecutorsRegistrar.c.get() as ScheduledExecutorService
            25 -> ExecutorsRegistrar.b.get() as ScheduledExecutorService
            else -> MainThreadExecutor.INSTANCE
        }
    }

    /**
     * Type 1 parses AES-CMAC keys and every other type parses HMAC keys; both rebuild the key from
     * its proto and throw GeneralSecurityException on bad input.
     */
    @Throws(GeneralSecurityException::class)
    override fun parseKey(serialization: ProtoSerialization): CryptoKey {
        when (type) {
            1 -> {
                val access = SecretAccess.instance
                // This check runs before the try, so a wrong type URL reaches the caller as
                // IllegalArgumentException, not as GeneralSecurityException.
                if ((serialization.typeUrl as String) != "type.googleapis.com/google.crypto.tink.AesCmacKey") {
                    throw IllegalArgumentException("Wrong type URL in call to AesCmacParameters.parseParameters")
                }
                try {
                    val key = AesCmacKeyProto.parseFrom(serialization.value as ByteString, ExtensionRegistryLite.a())
                    // A version other than 0, for example 1, throws GeneralSecurityException;
                    // neither catch clause handles it, so it passes out unchanged.
                    if (key.getVersion() != 0) {
                        throw GeneralSecurityException("Only version 0 keys are accepted")
                    }
                    // The builder's fields are cleared and the variant is set to the default
                    // first; the key size is then the byte length of the key value.
                    val builder = KeyBuilder(2, false)
                    builder.first = null
                    builder.second = null
                    builder.third = KeyConstants.defaultCmacVariant
                    builder.setKeySize(key.getKeyValue().size())
                    val tagSize = key.getParams().getTagSize()
                    // Tag sizes from 10 to 16 inclusive are accepted: 10 and 16 pass, while 9 or
                    // 17 throw with the size in the message.
                    if (tagSize < 10 || 16 < tagSize) {
                        throw GeneralSecurityException(Texts.withNumber(tagSize, "Invalid tag size for AesCmacParameters: "))
                    }
                    builder.second = tagSize
                    // The variant from the serialization's output prefix replaces the default set
                    // above.
                    builder.third = AesCmacVariants.fromOutputPrefix(serialization.outputPrefix as KeyOutputPrefix)
                    val parameters: CmacParams = builder.buildCmacParameters()
                    val keyBuilder = KeyBuilder(1, false)
                    keyBuilder.second = null
                    keyBuilder.third = null
                    keyBuilder.first = parameters
                    keyBuilder.second = SecretData.copyOf(key.getKeyValue().j(), access)
                    keyBuilder.third = serialization.idRequirement as Int?
                    return keyBuilder.buildCmacKey()
                } catch (e: InvalidProtocolBufferException) {
                    // Proto decoding errors and any IllegalArgumentException raised inside the try
                    // both become a GeneralSecurityException with a fixed message.
                    throw GeneralSecurityException("Parsing AesCmacKey failed")
                } catch (e: IllegalArgumentException) {
                    throw GeneralSecurityException("Parsing AesCmacKey failed")
                }
            }
            else -> {
                val access = SecretAccess.instance
                if ((serialization.typeUrl as String) != "type.googleapis.com/google.crypto.tink.HmacKey") {
                    throw IllegalArgumentException("Wrong type URL in call to HmacProtoSerialization.parseKey")
                }
                try {
                    val key = HmacKeyProto.parseFrom(serialization.value as ByteString, ExtensionRegistryLite.a())
                    if (key.getVersion() != 0) {
                        throw GeneralSecurityException("Only version 0 keys are accepted")
                    }
                    // Same steps as the CMAC branch, but key size, tag size and hash are set
                    // straight from the proto, with the hash and output prefix converted through
                    // HmacConversions.
                    val builder = HmacParamsBuilder()
                    builder.keySize = null
                    builder.tagSize = null
                    builder.hashType = null
                    builder.variant = KeyConstants.defaultHmacVariant
                    builder.keySize = key.getKeyValue().size()
                    builder.tagSize = key.getParams().getTagSize()
                    builder.hashType = HmacConversions.toHashType(key.getParams().getHash())
                    builder.variant = HmacConversions.toVariant(serialization.outputPrefix as KeyOutputPrefix)
                    val parameters: HmacParams = builder.build()
                    val keyBuilder = KeyBuilder(3, false)
                    keyBuilder.second = null
                    keyBuilder.third = null
                    keyBuilder.first = parameters
                    keyBuilder.second = SecretData.copyOf(key.getKeyValue().j(), access)
                    keyBuilder.third = serialization.idRequirement as Int?
                    return keyBuilder.buildHmacKey()
                } catch (e: InvalidProtocolBufferException) {
                    throw GeneralSecurityException("Parsing HmacKey failed")
                } catch (e: IllegalArgumentException) {
                    throw GeneralSecurityException("Parsing HmacKey failed")
                }
            }
        }
    }

    /**
     * Types 5 to 8 call onAdded, onChanged, onRemoved and onCleared, the last without the payload;
     * any other type, such as 0 or 9, calls onReset.
     */
    override fun dispatch(listener: Listener, payload: ListenerPayload) {
        when (type) {
            5 -> listener.onAdded(payload)
            6 -> listener.onChanged(payload)
            7 -> listener.onRemoved(payload)
            8 -> listener.onCleared()
            else -> listener.onReset()
        }
    }
}
