/*
 * String extension helpers for Japanese-oriented input: hashing to Base64, date re-parsing into
 * strings or Calendars, digit extraction and card-number grouping, padding, dotted version
 * comparison, character-class filtering, and half-width/full-width conversion. All functions are
 * stateless and share only the read-only tables dakutenMap and halfToFullKanaMap. The full-width
 * converters run replaceDakuten first, so a half-width kana followed by its voicing mark is merged
 * into one full-width character before the per-character mapping. The last few wrappers delegate
 * directly to formatCardNumber, digitsOnly and padEnd.
 */
package com.ixderix.passport.extensions

import android.util.Base64
import com.google.gson.internal.bind.util.ISO8601Utils
import java.nio.charset.Charset
import java.security.MessageDigest
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/*
 * ============================
 * 暗号 / ハッシュ
 * ============================
 */
/** MD5 → Base64(NO_WRAP) */
fun String.md5Base64(): String =
    MessageDigest.getInstance("MD5")
        .digest(toByteArray(Charsets.UTF_8))
        .let { Base64.encodeToString(it, Base64.NO_WRAP) }

/** SHA-256 → Base64(NO_WRAP) */
fun String.sha256Base64(): String =
    MessageDigest.getInstance("SHA-256")
        .digest(toByteArray(Charsets.UTF_8))
        .let { Base64.encodeToString(it, Base64.NO_WRAP) }

/*
 * ============================
 * 日付フォーマット変換
 * ============================
 */
/**
 * 指定のパターンで解析して別のパターンに再フォーマット。
 * 解析失敗時は null を返す。
 */
fun String.reformatDate(
    srcFormat: String = "yyyy-MM-dd",
    outFormat: String
): String? = try {
    // Both formatters are built on each call, so no SimpleDateFormat instance is shared between
    // threads; parse(String) reads from the start and ignores any trailing text after a complete
    // date.
    SimpleDateFormat(srcFormat, Locale.getDefault()).parse(this)?.let {
        SimpleDateFormat(outFormat, Locale.getDefault()).format(it)
    }
} catch (_: Exception) {
    // Catches the ParseException from unparseable input and the IllegalArgumentException from an
    // invalid srcFormat or outFormat pattern, turning both into null.
    null
}

/*
 * ============================
 * 数字のみ抽出/整形
 * ============================
 */
/** 数字以外を除去 */
fun String.digitsOnly(): String = replace("[^0-9]".toRegex(), "")

/**
 * 16桁カード番号を 4桁ずつスペース区切りに整形。
 * 16桁でない場合はダミー表示。
 */
fun String.formatCardNumber(): String = digitsOnly().let { digits ->
    if (digits.length == 16) {
        "${digits.substring(0, 4)} ${digits.substring(4, 8)} ${digits.substring(8, 12)} ${digits.substring(12)}"
    } else {
        "−−−− −−−− −−−− −−−−"
    }
}

/*
 * ============================
 * 空白・埋め
 * ============================
 */
/** 半角・全角・タブ・NBSP など多様な空白を除去 */
fun String.removeWhitespace(): String =
    replace(Regex("[ \u00A0\u3000\t]"), "")

/** 右に 'char' を追加して 'length' に達するまで埋める（デフォルト '0'） */
fun String.padEnd(length: Int, char: Char = '0'): String {
    // A target length at or below the current length, including zero or negative, returns the
    // receiver unchanged.
    if (this.length >= length) return this
    val sb = StringBuilder(this)
    // Appends one char per pass, so "12".padEnd(5) becomes "12000".
    while (sb.length < length) sb.append(char)
    return sb.toString()
}

/** 左に 'char' を追加して 'totalLength' に達するまで埋める */
fun String.padStart(totalLength: Int, char: Char): String {
    if (length >= totalLength) return this
    val sb = StringBuilder(this)
    // Each pass inserts at index 0, so "7".padStart(3, '0') becomes "007".
    while (sb.length < totalLength) sb.insert(0, char)
    return sb.toString()
}

/*
 * ============================
 * バージョン比較・正規表現
 * ============================
 */
/** "1.2.10" vs "1.2.9" のようなバージョン比較（戻り値: -1/0/1） */
fun String.compareVersions(target: String): Int {
    // Identical strings return 0 before any segment is parsed.
    if (this == target) return 0
    val a = this.split(".")
    val b = target.split(".")
    // The shorter list is treated as padded with zeros, so "1.2" against "1.2.0" compares equal.
    val len = maxOf(a.size, b.size)
    for (i in 0 until len) {
        // Every segment must be a decimal integer; a segment such as "2a", or the empty segment in
        // "1..2", makes toInt throw NumberFormatException, which is not caught here.
        val v1 = a.getOrNull(i)?.toInt() ?: 0
        val v2 = b.getOrNull(i)?.toInt() ?: 0
        // For "1.2.10" against "1.2.9" the first two segments tie and index 2 gives 10 > 9, so the
        // result is 1; comparison is numeric, not lexical.
        if (v1 < v2) return -1
        if (v1 > v2) return 1
    }
    return 0
}

/** 正規表現でマッチするか（find 相当） */
fun String.matchesRegex(pattern: String): Boolean = Regex(pattern).containsMatchIn(this)

/*
 * ============================
 * 全角カナ正規化・文字種変換
 * ============================
 */
private val dakutenMap = mapOf(
    "ｶﾞ" to "ガ", "ｷﾞ" to "ギ", "ｸﾞ" to "グ", "ｹﾞ" to "ゲ", "ｺﾞ" to "ゴ",
    "ｻﾞ" to "ザ", "ｼﾞ" to "ジ", "ｽﾞ" to "ズ", "ｾﾞ" to "ゼ", "ｿﾞ" to "ゾ",
    "ﾀﾞ" to "ダ", "ﾁﾞ" to "ヂ", "ﾂﾞ" to "ヅ", "ﾃﾞ" to "デ", "ﾄﾞ" to "ド",
    "ﾊﾞ" to "バ", "ﾋﾞ" to "ビ", "ﾌﾞ" to "ブ", "ﾍﾞ" to "ベ", "ﾎﾞ" to "ボ",
    "ﾊﾟ" to "パ", "ﾋﾟ" to "ピ", "ﾌﾟ" to "プ", "ﾍﾟ" to "ペ", "ﾎﾟ" to "ポ",
    "ｳﾞ" to "ヴ"
)

/**
 * 半角カナ→全角カナの濁点結合/置換。
 */
private fun String.replaceDakuten(): String =
    this.replace(dakutenMap.keys.joinToString("|").toRegex()) { match ->
        dakutenMap[match.value] ?: match.value
    }

/*
 * ============================
 * 文字種の抽出・削除
 * ============================
 */
/** マルチバイト（UTF-8が2byte以上）の文字だけを重複なく残す */
fun String.keepMultiByteChars(): String =
    this.map { if (it.toString().toByteArray(Charsets.UTF_8).size > 1) it else "" }.distinct().joinToString("")

/** 指定記号と、ASCII印字可能文字以外の文字を重複なく残す */
fun String.keepSpecialChars(): String =
    this.map {
        // The listed symbols all lie inside '!'..'~', so without this branch they would be dropped
        // with the letters and digits. A space (below '!') and any non-ASCII character pass
        // through, and distinct keeps only the first occurrence of each.
        when (it) {
            ',', ':', '"', '\\', ')', '(', '[', ']', '<', '>', ';', '\'' -> it
            else -> {
                if ((it in '!'..'~')) "" else it
            }
        }
    }.distinct().joinToString("")

/** 全角カナ・全角数字・一部記号以外の文字を抽出（なければ null） */
fun String.extractKatakana(): String? =
    this.filterByPattern("[^ァ-ヶー－＿・　０-９]+")

/** pattern に一致する文字を重複なく連結して返す（空なら null） */
fun String.filterByPattern(pattern: String): String? {
    // Each character is tested on its own, and matches requires the whole one-character string to
    // fit the pattern. With the callers' negated classes, "アa1a" yields "a1", because half-width
    // '1' is outside the full-width ０-９ range.
    val regex = pattern.toRegex()
    val out = this.map { if (regex.matches(it.toString())) it else "" }.distinct().joinToString("")
    // When every character is allowed, the result is empty and null is returned.
    return out.takeIf { it.isNotEmpty() }
}

/** ひらがな・全角カナ・漢字・全角数字・一部記号以外の文字を抽出（なければ null） */
fun String.extractJapaneseChars(): String? =
    this.filterByPattern("[^ぁ-んァ-ヶー一-龠々ゞ－＿・　０-９]+")

/*
 * ============================
 * 文字列分割
 * ============================
 */
/**
 * findString が最初に出現する位置より前までを返す。
 * 見つからなければ元文字列を返す。
 */
fun String.substringBefore(findString: String): String {
    // An empty findString is found at index 0, so the result is an empty string.
    val index = this.indexOf(findString)
    return if (index >= 0) this.substring(0, index) else this
}

/*
 * ============================
 * その他チェック
 * ============================
 */
/**
 * 半角スペース以外の記号を含むかどうか。
 * - 記号を含む → false
 * - 記号を含まない → true
 */
fun String.isAlphanumeric(): Boolean {
    // The regex must match the whole string; any character other than a space, ASCII letters or
    // digits (for example '_', a newline or a full-width character) makes it match, giving false.
    // An empty string cannot match, so it yields true.
    val regex = Regex(""".*[^ a-zA-Z\d]+.*""")
    return !regex.matches(this)
}

/** 文字列が SHIFT_JIS にエンコード可能か */
fun String.canEncodeShiftJis(): Boolean {
    // "SJIS" is resolved as a charset alias, and a fresh encoder is created because CharsetEncoder
    // instances keep state between uses.
    val shiftJis = Charset.forName("SJIS")
    return shiftJis.newEncoder().canEncode(this)
}

/**
 * 任意フォーマット/ロケールでの日付再フォーマット。
 * 失敗時は例外を投げる。
 */
fun String.reformatDateWithLocale(
    srcFormat: String,
    destFormat: String,
    locale: Locale
): String {
    // Unlike reformatDate there is no default pattern and no catch, so a ParseException or an
    // invalid pattern reaches the caller.
    val src = SimpleDateFormat(srcFormat, locale)
    val date = src.parse(this)
    val dest = SimpleDateFormat(destFormat, locale)
    return dest.format(date)
}

/**
 * The locale selects the Calendar created by getInstance, which uses the default time zone; it
 * does not affect how the text is parsed.
 */
fun String.parseIso8601Calendar(locale: Locale = Locale.JAPAN): Calendar? {
    val calendar = Calendar.getInstance(locale)
    return try {
        // Parsing starts at index 0 with Gson's ISO 8601 parser, which throws ParseException on
        // malformed input; that exception is caught below and becomes null.
        calendar.setTime(ISO8601Utils.parse(this, ParsePosition(0)))
        calendar
    } catch (e: Exception) {
        null
    }
}

fun String.parseDateCalendar(pattern: String, locale: Locale): Calendar? {
    val calendar = Calendar.getInstance(locale)
    val sdf = SimpleDateFormat(pattern, locale)
    // The SimpleDateFormat constructor runs above, outside this try, so an invalid pattern throws
    // instead of returning null; only parsing failures are caught.
    return try {
        val dt = sdf.parse(this)
        if (dt != null) {
            calendar.time = dt
            calendar
        } else {
            null
        }
    } catch (_: Exception) {
        null
    }
}

/*
 * ============================
 * 全角／半角変換（数字・英字・カナ・記号）
 * ============================
 */
/** 半角カナ→全角カナ変換テーブル */
private val halfToFullKanaMap = mapOf(
    "ｱ" to 'ア', "ｲ" to 'イ', "ｳ" to 'ウ', "ｴ" to 'エ', "ｵ" to 'オ',
    "ｶ" to 'カ', "ｷ" to 'キ', "ｸ" to 'ク', "ｹ" to 'ケ', "ｺ" to 'コ',
    "ｻ" to 'サ', "ｼ" to 'シ', "ｽ" to 'ス', "ｾ" to 'セ', "ｿ" to 'ソ',
    "ﾀ" to 'タ', "ﾁ" to 'チ', "ﾂ" to 'ツ', "ﾃ" to 'テ', "ﾄ" to 'ト',
    "ﾅ" to 'ナ', "ﾆ" to 'ニ', "ﾇ" to 'ヌ', "ﾈ" to 'ネ', "ﾉ" to 'ノ',
    "ﾊ" to 'ハ', "ﾋ" to 'ヒ', "ﾌ" to 'フ', "ﾍ" to 'ヘ', "ﾎ" to 'ホ',
    "ﾏ" to 'マ', "ﾐ" to 'ミ', "ﾑ" to 'ム', "ﾒ" to 'メ', "ﾓ" to 'モ',
    "ﾔ" to 'ヤ', "ﾕ" to 'ユ', "ﾖ" to 'ヨ',
    "ﾗ" to 'ラ', "ﾘ" to 'リ', "ﾙ" to 'ル', "ﾚ" to 'レ', "ﾛ" to 'ロ',
    "ﾜ" to 'ワ', "ｦ" to 'ヲ', "ﾝ" to 'ン',
    "ｯ" to 'ッ', "ｧ" to 'ァ', "ｨ" to 'ィ', "ｩ" to 'ゥ', "ｪ" to 'ェ',
    "ｫ" to 'ォ', "ｬ" to 'ャ', "ｭ" to 'ュ', "ｮ" to 'ョ'
)

/**
 * 半角（数字・カナ）→ 全角の統合変換。
 * - 半角カナ→全角カナ（濁点結合後）
 * - 半角数字→全角
 * - 一部の「ハイフン類」を全角"－"に正規化
 */
fun String.toFullWidthDigitsAndKana(): String =
    this.replaceDakuten().map { ch ->
        when {
            // 特殊ケース：全角カナ長音に変換
            ch == 'ｰ' -> 'ー'

            // ハイフン類 → 全角"－"
            ch == '-' ||
            ch == '\uFE63' || // ﹣ SMALL HYPHEN-MINUS
            ch == '\u2010' || // ‐ HYPHEN
            ch == '\u2043' || // ⁃ HYPHEN BULLET
            ch == '\u2011' || // ‑ NON-BREAKING HYPHEN
            ch == '\u2012' || // ‒ FIGURE DASH
            ch == '\u2013' || // – EN DASH
            ch == '\u2014' || // — EM DASH
            ch == '\uFE58' || // ﹘ SMALL EM DASH
            ch == '\u2015' || // ― HORIZONTAL BAR
            ch == '\u23AF' || // ⎯ HORIZONTAL LINE EXTENSION
            ch == '\u23E4' || // ⏤ STRAIGHTNESS
            ch == '\u02D7' || // ˗ MODIFIER LETTER MINUS SIGN

            ch == '−' // MINUS SIGN
            -> '\uFF0D'

            // 数字
            ch in '0'..'9' -> ch + 0xFEE0

            // 半角カナ→全角カナ
            halfToFullKanaMap.containsKey(ch.toString()) ->
                halfToFullKanaMap[ch.toString()]!!

            else -> ch
        }
    }.joinToString("")

/**
 * Unlike toFullWidthDigitsAndKana, this converts ASCII letters as well and leaves hyphens as they
 * are; "ｶﾞ1a" becomes "ガ１ａ".
 */
fun String.toFullWidthAlphanumeric(): String =
    this.replaceDakuten().map {
        // The string being mapped has already passed through replaceDakuten; without that step 'ｶ'
        // would map to 'カ' and the separate half-width voicing mark would remain.
        when {
            // 特殊ケース：全角カナ長音に変換
            it == 'ｰ' -> 'ー'
            // 数字
            it in '0'..'9' -> it.toFullWidthChar()

            // 英字(大文字)
            it in 'A'..'Z' -> it.toFullWidthChar()

            // 英字(小文字)
            it in 'a'..'z' -> it.toFullWidthChar()

            // 半角カナ→全角カナ（前述のdakutenMapによる合成後）
            halfToFullKanaMap.containsKey(it.toString()) ->
                halfToFullKanaMap[it.toString()]!!

            else -> it
        }
    }.joinToString("")

/** Char の半角→全角シフト（変換式は Unicode 連続性に依存） */
private fun Char.toFullWidthChar(): Char = (this.code + 0xFEE0).toChar()

/** 全角英数 → 半角英数（一般的な全角ASCIIブロックを想定） */
fun String.toHalfWidthAlphanumeric(): String =
    this.map {
        // Subtracting 0xFEE0 maps each range onto ASCII: 0xFF10 becomes 0x30 '0' and 0xFF21
        // becomes 0x41 'A'. Full-width symbols and kana are returned unchanged.
        when {
            it in '\uFF10'..'\uFF19' -> it.toHalfWidthChar() // ０-９
            it in '\uFF21'..'\uFF3A' -> it.toHalfWidthChar() // Ａ-Ｚ
            it in '\uFF41'..'\uFF5A' -> it.toHalfWidthChar() // ａ-ｚ
            else -> it
        }
    }.joinToString("")

/** Char の全角→半角シフト */
private fun Char.toHalfWidthChar(): Char = (this.code - 0xFEE0).toChar()

/**
 * 全角ASCII系文字（U+FF01〜U+FF5A）→ 半角ASCIIへ。
 * 引用符・括弧など一部の記号は変換しない。
 */
fun String.toHalfWidth(): String =
    this.map { ch ->
        when (val code = ch.code) {
            // These listed codes are returned unchanged even though they lie inside the converted
            // range. Other codes from 0xFF01 to 0xFF5A are shifted, so '！' 0xFF01 becomes '!'
            // 0x21; codes from 0xFF5B upward are left as they are.
            0xFF02, // ＂
            0xFF07, // ＇
            0xFF08, // （
            0xFF09, // ）
            0xFF0C, // ，
            0xFF1A, // ：
            0xFF1B, // ；
            0xFF1C, // ＜
            0xFF1E, // ＞
            0xFF3B, // ［
            0xFF3C, // ＼
            0xFF3D // ］
            -> code.toChar() // 何もしない

            in 0xFF01..0xFF5A -> (code - 0xFEE0).toChar() // ！-ｚ 等
            else -> ch
        }
    }.joinToString("")

/*
 * ============================
 * 空白→全角スペース置換表
 * ============================
 */
private val spaceReplacements = arrayOf(
    arrayOf("\t", "　"),
    arrayOf("\n", "　"),
    arrayOf(" ", "　")
)

/** The card number as shown: grouped by four ([formatCardNumber]). */
fun String.toDisplayCardNumber(): String = formatCardNumber()

/** The card number without spaces or separators ([digitsOnly]). */
fun String.toPlainCardNumber(): String = digitsOnly()

/** Pads with '0' at the end up to [length] ([padEnd]); never truncates. */
fun String.padToLength(length: Int): String = padEnd(length)
