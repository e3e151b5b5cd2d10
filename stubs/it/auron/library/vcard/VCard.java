/*
 * Replacement for the vCard library, which no registry here serves: holds what
 * com.dalnotia.qrscan.Helpers.VCardParser sets.
 */
package it.auron.library.vcard;

import java.util.ArrayList;
import java.util.List;

public class VCard {
    private String name;
    private String formattedName;
    private String title;
    private String company;
    private String address;
    private String url;
    private String note;
    private List<String> emails = new ArrayList<>();
    private List<String> telephones = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFormattedName() {
        return formattedName;
    }

    public void setFormattedName(String formattedName) {
        this.formattedName = formattedName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public List<String> getEmails() {
        return emails;
    }

    public void addEmail(String email) {
        emails.add(email);
    }

    public List<String> getTelephones() {
        return telephones;
    }

    public void addTelephone(String telephone) {
        telephones.add(telephone);
    }

    public void setTelephones(List<String> telephones) {
        this.telephones = telephones;
    }
}
