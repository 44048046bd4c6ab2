/*
 * Matches URLs by exact host against a set of country subdomains, bare and www hosts, and names
 * one package to open them.
 */
package io.brasarel.base.links

import android.content.Context
import android.net.Uri

object LinkedInUriHandler : IUriHandler {
    /**
     * UriHandler launches the matched URL in this package and no other for this handler.
     */
    override val packages = listOf("com.linkedin.android")

    /**
     * A set lookup costs the same however many hosts are listed. Adding a host here is the only
     * change needed for it to match.
     */
    private val hosts = setOf(
        "ae.linkedin.com",
        "af.linkedin.com",
        "al.linkedin.com",
        "ar.linkedin.com",
        "at.linkedin.com",
        "au.linkedin.com",
        "ba.linkedin.com",
        "bd.linkedin.com",
        "be.linkedin.com",
        "bg.linkedin.com",
        "bh.linkedin.com",
        "bo.linkedin.com",
        "br.linkedin.com",
        "ca.linkedin.com",
        "ch.linkedin.com",
        "cl.linkedin.com",
        "cn.linkedin.com",
        "co.linkedin.com",
        "cr.linkedin.com",
        "cy.linkedin.com",
        "cz.linkedin.com",
        "de.linkedin.com",
        "dk.linkedin.com",
        "do.linkedin.com",
        "dz.linkedin.com",
        "ec.linkedin.com",
        "ee.linkedin.com",
        "eg.linkedin.com",
        "es.linkedin.com",
        "fi.linkedin.com",
        "fr.linkedin.com",
        "gh.linkedin.com",
        "gr.linkedin.com",
        "gt.linkedin.com",
        "hk.linkedin.com",
        "hr.linkedin.com",
        "hu.linkedin.com",
        "id.linkedin.com",
        "ie.linkedin.com",
        "il.linkedin.com",
        "in.linkedin.com",
        "ir.linkedin.com",
        "is.linkedin.com",
        "it.linkedin.com",
        "jm.linkedin.com",
        "jo.linkedin.com",
        "jp.linkedin.com",
        "ke.linkedin.com",
        "kr.linkedin.com",
        "kw.linkedin.com",
        "kz.linkedin.com",
        "lb.linkedin.com",
        "linkedin.cn",
        "linkedin.com",
        "lk.linkedin.com",
        "lt.linkedin.com",
        "lu.linkedin.com",
        "lv.linkedin.com",
        "ma.linkedin.com",
        "me.linkedin.com",
        "mk.linkedin.com",
        "mt.linkedin.com",
        "mu.linkedin.com",
        "mx.linkedin.com",
        "my.linkedin.com",
        "ng.linkedin.com",
        "nl.linkedin.com",
        "no.linkedin.com",
        "np.linkedin.com",
        "nz.linkedin.com",
        "om.linkedin.com",
        "pa.linkedin.com",
        "pe.linkedin.com",
        "ph.linkedin.com",
        "pk.linkedin.com",
        "pl.linkedin.com",
        "pr.linkedin.com",
        "pt.linkedin.com",
        "qa.linkedin.com",
        "ro.linkedin.com",
        "rs.linkedin.com",
        "ru.linkedin.com",
        "sa.linkedin.com",
        "se.linkedin.com",
        "sg.linkedin.com",
        "si.linkedin.com",
        "sk.linkedin.com",
        "sv.linkedin.com",
        "th.linkedin.com",
        "tn.linkedin.com",
        "tr.linkedin.com",
        "tt.linkedin.com",
        "tw.linkedin.com",
        "tz.linkedin.com",
        "ua.linkedin.com",
        "ug.linkedin.com",
        "uk.linkedin.com",
        "uy.linkedin.com",
        "ve.linkedin.com",
        "vn.linkedin.com",
        "www.linkedin.cn",
        "www.linkedin.com",
        "www.linkedinmobileapp.com",
        "za.linkedin.com",
        "zw.linkedin.com",
    )

    /**
     * The port and path do not take part in the match. An https URL on a listed country subdomain
     * with any path returns true, while the same URL on an unlisted subdomain returns false. A
     * string with no host returns false before the lookup.
     */
    override fun match(context: Context, url: String): Boolean {
        val host = Uri.parse(url).host ?: return false

        return hosts.contains(host)
    }
}
