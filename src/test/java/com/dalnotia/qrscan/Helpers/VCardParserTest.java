/*
 * Unit tests for VCardParser.parse, which fills the library's VCard object from vCard text. One
 * test covers each supported field. Another shows that a TEL;TYPE=CELL line is appended after
 * plain TEL numbers. A third shows that MECARD text and a lower-case "begin:vcard" both give null.
 */
package com.dalnotia.qrscan.Helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import it.auron.library.vcard.VCard;

import org.junit.Test;

import java.util.List;

public class VCardParserTest {
    @Test
    public void parsesEachFieldOfAVCard() {
        VCard card = VCardParser.parse("BEGIN:VCARD\nVERSION:3.0\nN:Doe\nFN:John Doe\nTITLE:Boss\nORG:Acme\n"
                + "ADR:1 Main St\nEMAIL:j@d.e\nURL:https://acme.example\nTEL:111\nNOTE:Hi\nEND:VCARD");

        assertEquals("Doe", card.getName());
        assertEquals("John Doe", card.getFormattedName());
        assertEquals("Boss", card.getTitle());
        assertEquals("Acme", card.getCompany());
        assertEquals("1 Main St", card.getAddress());
        assertEquals(List.of("j@d.e"), card.getEmails());
        assertEquals("https://acme.example", card.getUrl());
        assertEquals(List.of("111"), card.getTelephones());
        assertEquals("Hi", card.getNote());
    }

    @Test
    public void cellNumberIsAddedToThePhones() {
        VCard card = VCardParser.parse("BEGIN:VCARD\nTEL:111\nTEL;TYPE=CELL:222\nEND:VCARD");
        // Order is kept: the plain TEL comes first and the cell number is appended after it.
        assertEquals(List.of("111", "222"), card.getTelephones());
    }

    @Test
    public void otherTextGivesNull() {
        assertNull(VCardParser.parse("MECARD:N:Doe;;"));
        // Unlike MatMsgParser's prefix check, the BEGIN:VCARD match here is case-sensitive.
        assertNull(VCardParser.parse("begin:vcard\nN:Doe\nEND:VCARD"));
    }
}
