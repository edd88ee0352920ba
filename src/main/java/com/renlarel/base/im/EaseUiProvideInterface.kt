/*
 * Turns a big-expression code into display text; IMMessage fetches it from MethodProvider under
 * the key "getEmojiconInfo".
 */
package com.renlarel.base.im

import com.renlarel.base.IProvider

interface EaseUiProvideInterface : IProvider {

    fun getEmojiconInfo(code: String): String?

}
