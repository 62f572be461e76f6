/*
 * Describes one entry of the vip Data class's rights list as six String fields with plain
 * accessors and no logic.
 */
package com.dravonia.booknovel.entry.vip;

public class Vip_rights_list {
    private String id;
    /**
     * package_id refers to a package only by value; nothing here resolves it or checks that it
     * exists.
     */
    private String package_id;
    private String rights_img;
    /**
     * type is free text, so any branching on its value happens in callers.
     */
    private String type;
    private String rights_name;
    private String rights_desc;
    public void setId(String id) {
        this.id = id;
    }
    public String getId() {
        return id;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }
    public String getPackage_id() {
        return package_id;
    }

    /**
     * The image field is stored as given; nothing loads or checks it here.
     */
    public void setRights_img(String rights_img) {
        this.rights_img = rights_img;
    }
    public String getRights_img() {
        return rights_img;
    }

    public void setType(String type) {
        this.type = type;
    }
    public String getType() {
        return type;
    }

    public void setRights_name(String rights_name) {
        this.rights_name = rights_name;
    }
    public String getRights_name() {
        return rights_name;
    }

    public void setRights_desc(String rights_desc) {
        this.rights_desc = rights_desc;
    }
    public String getRights_desc() {
        return rights_desc;
    }

}
