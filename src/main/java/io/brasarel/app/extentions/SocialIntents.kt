/*
 * Gives each network its own call, yet every one behaves alike: the link goes to openWebPage, and
 * a link that no app takes is only logged.
 */
package io.brasarel.app.extentions

// The profile's social links open in the browser (or in the network's app, where one takes the
// link): they are the profile pages' web addresses.

fun Intents.openFacebookProfile(link: String) = openWebPage(link)

fun Intents.openInstagramProfile(link: String) = openWebPage(link)

fun Intents.openYoutubeProfile(link: String) = openWebPage(link)

fun Intents.openTiktokProfile(link: String) = openWebPage(link)

fun Intents.openTwitterProfile(link: String) = openWebPage(link)

fun Intents.openSnapchatProfile(link: String) = openWebPage(link)

fun Intents.openLinkedInProfile(link: String) = openWebPage(link)
