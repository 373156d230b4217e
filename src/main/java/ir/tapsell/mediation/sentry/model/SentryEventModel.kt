/*
 * Describes the JSON shape of a Sentry error event as Kotlin types that Moshi can read and write
 * through generated adapters. The root event holds tags, module versions, app/OS/device/user
 * contexts, free-form extra data and an optional exception whose items each carry a stack trace of
 * frames. Where a property name differs from the JSON key, `@Json` supplies the key.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Both message and exception are nullable, so an event may carry text, a thrown error, both or
 * neither.
 */
@JsonClass(generateAdapter = true)
data class SentryEventModel(
    val platform: String,
    val level: String,
    val release: String,
    val tags: TagsModel,
    val message: String?,
    val modules: ModulesModel,
    val contexts: ContextModel,
    val extra: Map<String, Any>,
    val exception: ExceptionModel?,
) {
    /**
     * The package name is written under the JSON key "app", not "packageName".
     */
    @JsonClass(generateAdapter = true)
    data class TagsModel(
        val brand: String?,
        @Json(name = "app") val packageName: String,
        val engine: String,
        val targetSdkVersion: Int?,
        val minSdkVersion: Int?,
        val level: String,
        val os: String?,
    )
    /**
     * Exceptions are wrapped in a "values" list; each Item holds one exception with its own stack
     * trace.
     */
    @JsonClass(generateAdapter = true)
    data class ExceptionModel(
        val values: List<Item>
    ){
        @JsonClass(generateAdapter = true)
        data class Item(
            val type: String?,
            val value: String?,
            val module: String?,
            val stacktrace: StackTraceModel,
        ) {
            @JsonClass(generateAdapter = true)
            data class StackTraceModel(val frames: List<FrameModel>) {
                /**
                 * Unlike the other models this is not a data class, so two frames with equal
                 * fields are not equal. The module, function, inApp and lineno fields are
                 * non-null, so every frame needs them.
                 */
                @JsonClass(generateAdapter = true)
                class FrameModel(
                    val filename: String?,
                    val module: String,
                    @Json(name = "in_app") val inApp: Boolean,
                    val function: String,
                    @Json(name = "lineno") val lineno: Int,
                    )
            }
        }
    }
    /**
     * Declared at event level but used only as ContextModel.user.
     */
    @JsonClass(generateAdapter = true)
    data class UserModel(
            @Json(name = "consent_status") val consentStatus: String?,
            @Json(name = "advertising_id") val advertisingId: String?,
            @Json(name = "android_id") val androidId: String?,
    )
    /**
     * Only one module version is recorded, under the key "Tapsell".
     */
    @JsonClass(generateAdapter = true)
    data class ModulesModel(
        @Json(name = "Tapsell") val tapsellVersion: String,
    )
    @JsonClass(generateAdapter = true)
    data class ContextModel(
        val app: AppModel?,
        val os: OsModel?,
        val device: DeviceModel?,
        val user: UserModel?,
    ) {
        @JsonClass(generateAdapter = true)
        data class AppModel(
            val name: String?,
            val packageName: String?,
            val versionName: String?,
            val versionCode: Long?,
            val minSdk: Int?,
            val targetSdk: Int?,
        )

        /**
         * versionCode is the only required OS field.
         */
        @JsonClass(generateAdapter = true)
        data class OsModel(
            val name: String?,
            val version: String?,
            val versionCode: Int,
            val rooted: Boolean?,
        )
        /**
         * Of all the device fields, only simulator is non-null.
         */
        @JsonClass(generateAdapter = true)
        data class DeviceModel(
            val brand: String?,
            val model: String?,
            val family: String?,
            val architecture: String?,
            val manufacturer: String?,
            val orientation: String?,
            @Json(name = "memory_size") val memorySize: Long?,
            @Json(name = "free_memory") val freeMemory: Long?,
            @Json(name = "low_memory") val lowMemory: Boolean?,
            val simulator: Boolean,
            @Json(name = "screen_density") val screenDensity: Int?,
            @Json(name = "screen_dpi") val screenDpi: String?,
            @Json(name = "screen_resolution") val screenResolution: String?,
        )
    }
}
