/*
 * A serializable account record with plain getters and setters and no checks: each field is stored
 * and returned as given, and any of them may be null.
 */
package com.miretec.webservice.model.account;

import java.io.Serializable;
import java.util.List;

public class Account implements Serializable {

    /**
     * accountId and id are separate fields, each set on its own; nothing here ties them together.
     */
    private Long accountId;
    private String email;
    private String facebookId;
    private Long id;
    private String name;
    /**
     * The password is an ordinary field, not transient, so it is serialized along with the rest.
     */
    private String password;
    /**
     * The list is stored by reference, not copied, so a caller that sets or gets it shares the
     * same list.
     */
    private List<Phone> phones;

    public Long getAccountId() {
        return accountId;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public List<Phone> getPhones() {
        return phones;
    }

    public void setPhones(List<Phone> phones) {
        this.phones = phones;
    }

}
