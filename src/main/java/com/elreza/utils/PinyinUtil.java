/*
 * Converts strings to lowercase, toneless Hanyu Pinyin with pinyin4j, either as full syllables or
 * as one initial letter per character. Both methods walk the input char by char. Chars above 128
 * are looked up and their first reading is used, and chars with no reading are dropped. All other
 * chars are copied unchanged.
 */
package com.elreza.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtil {

	/**
	 * 把字符串转换为汉语拼音缩写 如果字符串中有特殊字符的话会被过滤掉
	 */
	public static String toPinyinInitials(String inputString) {
		StringBuffer sb = new StringBuffer();
		char[] incomingCharArray = inputString.toCharArray();
		HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
		defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		for (int i = 0; i < incomingCharArray.length; i++) {
			// Code 128 and below is copied as is; only higher codes go through pinyin4j.
			if (incomingCharArray[i] > 128) {
				try {
					String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(
							incomingCharArray[i], defaultFormat);
					// A null result means the char has no Pinyin reading, so it adds nothing; for
					// chars with several readings only the first is used.
					if (pinyin != null)
						sb.append(pinyin[0].charAt(0));
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					e.printStackTrace();
				}
			} else {
				sb.append(incomingCharArray[i]);
			}
		}
		// Removes every non-word char, so "张 三!" first becomes "z s!" and then "zs".
		return sb.toString().replaceAll("\\W", "").trim();
	}

	/**
	 * 把字符串转换为汉语拼音
	 * 
	 * @return 汉语拼音字符串
	 */
	public static String toPinyin(String str) {
		StringBuffer sb = new StringBuffer();
		char[] incomingCharArray = str.toCharArray();
		HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
		defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		for (int i = 0; i < incomingCharArray.length; i++) {
			if (incomingCharArray[i] > 128) {
				try {
					String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(
							incomingCharArray[i], defaultFormat);
					// Full syllables are joined with no separator while other chars stay, e.g. "中文
					// ab" gives "zhongwen ab".
					if (pinyin != null)
						sb.append(pinyin[0]);
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					e.printStackTrace();
				}
			} else {
				sb.append(incomingCharArray[i]);
			}
		}
		return sb.toString();
	}

}
