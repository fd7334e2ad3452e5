/*
 * Lets an implementer receive a CustomSetting carrying scale type and ratio.
 */
package cms.settings

interface CustomSettingHandler {
    fun setCustomSetting(customSetting: CustomSetting)
}
