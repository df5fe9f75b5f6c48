/*
 * Collects Hebrew letters, vowel points, punctuation and Yiddish ligatures, the Greek alphabet,
 * and four quote or comma marks as one-character String constants. Classes implementing or
 * referencing the interface can then build and compare text by these names instead of raw escapes.
 */
package com.zalmelin.transliteration;

/**
 * Interface fields are implicitly public, static and final, so the explicit modifiers change
 * nothing, and an implementing class sees every name unqualified.
 */
public interface MyUnicodeInterface {

	  /**
	   * GYH and EH are spacing quotation marks, while altGYH and altEH below are combining marks
	   * drawn on the preceding character, so swapping one form for the other changes how the text
	   * attaches.
	   */
	  public static final String GYH= "\u2019"; // right single quotation mark
	  public static final String EH= "\u2018"; // left single quotation mark
	  public static final String altGYH= "\u0313"; // combining comma above
	  public static final String altEH= "\u0314"; // combining reversed comma above

	  // ******* Hebrew Alphabet *******
	  public static final String h_latin_aleph = "'";
	  /**
	   * Letters run in Unicode order from U+05D0, but each final form sits just before its
	   * ordinary form, for example final kaf U+05DA then kaf U+05DB, even though the constants
	   * list the ordinary form first.
	   */
	  public static final String h_alef = "\u05d0";
	  public static final String h_bet = "\u05d1";
	  public static final String h_gimel = "\u05d2";
	  public static final String h_dalet = "\u05d3";
	  public static final String h_he = "\u05d4";
	  public static final String h_vav = "\u05d5";
	  public static final String h_zayin = "\u05d6";
	  public static final String h_het = "\u05d7";
	  public static final String h_tet = "\u05d8";
	  public static final String h_yod = "\u05d9";
	  public static final String h_kaf = "\u05db";
	  public static final String h_final_kaf = "\u05da";
	  public static final String h_lamed = "\u05dc";
	  public static final String h_mem = "\u05de";
	  public static final String h_final_mem = "\u05dd";
	  public static final String h_nun = "\u05e0";
	  public static final String h_final_nun = "\u05df";
	  public static final String h_samekh = "\u05e1";
	  /**
	   * U+02BF is a Latin spacing modifier letter outside the Hebrew block U+0590 to U+05FF,
	   * unlike h_ayin below and unlike the ASCII apostrophe used for h_latin_aleph.
	   */
	  public static final String h_latin_ayin = "\u02bf";
	  public static final String h_ayin = "\u05e2";
	  public static final String h_pe = "\u05e4";
	  public static final String h_final_pe = "\u05e3";
	  public static final String h_tsadi = "\u05e6";
	  public static final String h_final_tsadi = "\u05e5";
	  public static final String h_qof = "\u05e7";
	  public static final String h_resh = "\u05e8";
	  /**
	   * One code point serves both shin and sin; only a following h_point_shin_dot or
	   * h_point_sin_dot tells them apart.
	   */
	  public static final String h_shin = "\u05e9";
	  public static final String h_tav = "\u05ea";

	  // ******* Hebrew Combiner Marks *******
	  public static final String h_point_dagesh = "\u05bc";
	  /**
	   * Points are combining marks stored after their base letter, so a pointed letter spans
	   * several code points, for example bet, dagesh, patah as three. Unicode normalization can
	   * reorder marks, such as patah before dagesh, so whole-sequence comparisons depend on mark
	   * order.
	   */
	  public static final String h_point_sheva = "\u05b0";
	  public static final String h_point_patah = "\u05b7";
	  public static final String h_point_qamats = "\u05b8";
	  public static final String h_point_tsere = "\u05b5";
	  public static final String h_point_segol = "\u05b6";
	  public static final String h_point_holam = "\u05b9";
	  public static final String h_point_qubuts = "\u05bb";
	  public static final String h_point_hiriq = "\u05b4";
	  public static final String h_point_shin_dot = "\u05c1";
	  public static final String h_point_sin_dot = "\u05c2";
	  public static final String h_point_hataf_patah = "\u05b2";
	  public static final String h_point_hataf_qamats = "\u05b3";
	  public static final String h_point_hataf_segol = "\u05b1";
	  public static final String h_point_meteg = "\u05bd";
	  public static final String h_point_rafe = "\u05bf";

	  // ******* Hebrew Punctuation *******
	  public static final String h_puntuation_maqaf = "\u05be";
	  /**
	   * Sof pasuq and paseq are spacing punctuation, whereas the ole accent is a combining
	   * cantillation mark that attaches to a letter.
	   */
	  public static final String h_punctuation_sof_pasuq = "\u05c3";
	  public static final String h_accent_ole = "\u05ab";
	  public static final String h_punctuation_paseq = "\u05c0";
	  public static final String h_puctation_geresh = "\u05f3";
	  public static final String h_puctation_gershayim = "\u05f4";

	  // ******* Hebrew Ligatures for Yiddish *******
	  public static final String h_ligature_yiddish_double_vav = "\u05f0";
	  public static final String h_ligature_yiddish_vav_yod = "\u05f1";
	  public static final String h_ligature_yiddish_double_yod = "\u05f2";


	  // ******* Greek Alphabet *******
	  public static final String g_Alpha = "\u0391";
	  /**
	   * Each lowercase letter is its capital plus 0x20, for example Alpha U+0391 to alpha U+03B1.
	   * Only unaccented letters appear, so precomposed tonos letters match none of these.
	   */
	  public static final String g_alpha = "\u03b1";
	  public static final String g_Beta = "\u0392";
	  public static final String g_beta = "\u03b2";
	  public static final String g_Gamma = "\u0393";
	  public static final String g_gamma = "\u03b3";
	  public static final String g_Delta = "\u0394";
	  public static final String g_delta = "\u03b4";
	  public static final String g_Epsilon = "\u0395";
	  public static final String g_epsilon = "\u03b5";
	  public static final String g_Zeta = "\u0396";
	  public static final String g_zeta = "\u03b6";
	  public static final String g_Eta = "\u0397";
	  public static final String g_eta = "\u03b7";
	  public static final String g_Theta = "\u0398";
	  public static final String g_theta = "\u03b8";
	  public static final String g_Iota = "\u0399";
	  public static final String g_iota = "\u03b9";
	  public static final String g_Kappa = "\u039a";
	  public static final String g_kappa = "\u03ba";
	  public static final String g_Lamda = "\u039b";
	  public static final String g_lamda = "\u03bb";
	  public static final String g_Mu = "\u039c";
	  public static final String g_mu = "\u03bc";
	  public static final String g_Nu = "\u039d";
	  public static final String g_nu = "\u03bd";
	  public static final String g_Xi = "\u039e";
	  public static final String g_xi = "\u03be";
	  public static final String g_Omicron = "\u039f";
	  public static final String g_omicron = "\u03bf";
	  public static final String g_Pi = "\u03a0";
	  public static final String g_pi = "\u03c0";
	  public static final String g_Rho = "\u03a1";
	  public static final String g_rho = "\u03c1";
	  public static final String g_Sigma = "\u03a3";
	  public static final String g_sigma = "\u03c3";
	  /**
	   * Final sigma U+03C2 has no capital and sits between rho U+03C1 and sigma U+03C3. The 0x20
	   * offset still holds for Sigma U+03A3 to sigma U+03C3 because U+03A2 is unassigned.
	   */
	  public static final String g_final_sigma = "\u03c2";
	  public static final String g_Tau = "\u03a4";
	  public static final String g_tau = "\u03c4";
	  public static final String g_Upsilon = "\u03a5";
	  public static final String g_upsilon = "\u03c5";
	  public static final String g_Phi = "\u03a6";
	  public static final String g_phi = "\u03c6";
	  public static final String g_Chi = "\u03a7";
	  public static final String g_chi = "\u03c7";
	  public static final String g_Psi = "\u03a8";
	  public static final String g_psi = "\u03c8";
	  public static final String g_Omega = "\u03a9";
	  public static final String g_omega = "\u03c9";

}
