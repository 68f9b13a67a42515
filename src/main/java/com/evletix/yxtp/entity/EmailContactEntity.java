/*
 * Carries one mail contact: an address, header text, a display name and a confirmation flag, all
 * mutable through setters.
 */
package com.evletix.yxtp.entity;

public class EmailContactEntity {
    /**
     * Boxed, so it can hold null when the four-argument constructor is given null; only the
     * no-argument constructor guarantees false.
     */
    Boolean  isConfirmed = false;
    String   email;
    String   emailHeader;
    String   name;


    public EmailContactEntity() {
    }

    public EmailContactEntity(String email, String emailHeader, String name, Boolean isConfirmed) {
        this.email = email;
        this.emailHeader = emailHeader;
        this.name = name;
        this.isConfirmed = isConfirmed;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmailHeader() {
        return emailHeader;
    }

    public void setEmailHeader(String emailHeader) {
        this.emailHeader = emailHeader;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * getConfirmed/setConfirmed and getIsConfirmed/setIsConfirmed both read and write this same
     * field, so either pair sees what the other wrote.
     */
    public Boolean getConfirmed() {
        return isConfirmed;
    }

    public void setConfirmed(Boolean confirmed) {
        isConfirmed = confirmed;
    }

    @Override
    public String toString() {
        // Prints the confirmation flag under the label isSend.
        return "EmailContactEntity{" +
                "email='" + email + '\'' +
                ", emailHeader='" + emailHeader + '\'' +
                ", name='" + name + '\'' +
                ", isSend=" + isConfirmed +
                '}';
    }

    public Boolean getIsConfirmed() {
        return isConfirmed;
    }

    public void setIsConfirmed(Boolean confirmed) {
        isConfirmed = confirmed;
    }
}
