package app.textmask

import config.AppConfigs
import org.json.JSONObject

private val defaultRules: List<MaskedEditor.MaskRule> = listOf(
    MaskedEditor.MaskRule(placeholder = '0', format = "\\d", character = '_'),
)

val rules: List<MaskedEditor.MaskRule> get() = defaultRules

val defaultState = MaskedEditor.MaskState(
    pattern = "".phoneMaskPattern(),
    rules = defaultRules,
    isComplete = false,
)

// Walks the phone code tree by the leading characters; "*" is taken when a character has no own branch
// and, once the characters run out, until a node holds a value.
fun String.phoneMaskPattern(): String {
    if (this.isBlank()) return "000000000000000"

    val phoneCodes = AppConfigs.config.phoneCodes

    var root: JSONObject = phoneCodes
    var i = 0
    while (!root.has("value")) {
        if (i < this.length) {
            val code = this[i].toString()
            i++
            root = root.get(if (root.has(code)) code else "*") as JSONObject
        } else {
            root = root.get("*") as JSONObject
        }
    }

    // Two more digit slots are added after the tree's pattern.
    return root.getString("value") + "00"
}
