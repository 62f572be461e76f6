/*
 * Describes one book as nineteen String fields with plain accessors. It implements Serializable,
 * so the whole object can be written out and read back by Java serialization.
 */
package com.dravonia.booknovel.entry.nowbook;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape; adding,
 * removing or retyping a field changes it, and data serialized before the change then fails to
 * read back.
 */
public class BookData implements Serializable {

    /**
     * Field names match BookRecommend one for one, but the two types share no parent, so moving
     * data between them means copying each field.
     */
    private String id;
    private String name;
    private String author;
    private String actor;
    private String company_id;
    private String descp;
    /**
     * is_end, is_long and is_sole are Strings, not booleans, so tests on them are text
     * comparisons, and an unset flag is null.
     */
    private String is_end;
    private String is_long;
    private String is_sole;
    private String sex;
    private String category_id;
    private String spic;
    /**
     * chapter_num and word are counts held as text; summing or sorting them needs a parse, which
     * throws on null or non-digit input.
     */
    private String chapter_num;
    private String word;
    private String cache_time;
    /**
     * updated_at and cache_time are text too, so sorting them as strings follows time order only
     * if their format sorts that way.
     */
    private String updated_at;
    private String weight;
    private String status;
    private String category_name;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthor() {
        return this.author;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public String getActor() {
        return this.actor;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getCompany_id() {
        return this.company_id;
    }

    public void setDescp(String descp) {
        this.descp = descp;
    }

    public String getDescp() {
        return this.descp;
    }

    public void setIs_end(String is_end) {
        this.is_end = is_end;
    }

    public String getIs_end() {
        return this.is_end;
    }

    public void setIs_long(String is_long) {
        this.is_long = is_long;
    }

    public String getIs_long() {
        return this.is_long;
    }

    public void setIs_sole(String is_sole) {
        this.is_sole = is_sole;
    }

    public String getIs_sole() {
        return this.is_sole;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSex() {
        return this.sex;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCategory_id() {
        return this.category_id;
    }

    public void setSpic(String spic) {
        this.spic = spic;
    }

    public String getSpic() {
        return this.spic;
    }

    public void setChapter_num(String chapter_num) {
        this.chapter_num = chapter_num;
    }

    public String getChapter_num() {
        return this.chapter_num;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getWord() {
        return this.word;
    }

    public void setCache_time(String cache_time) {
        this.cache_time = cache_time;
    }

    public String getCache_time() {
        return this.cache_time;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getUpdated_at() {
        return this.updated_at;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getWeight() {
        return this.weight;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return this.status;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getCategory_name() {
        return this.category_name;
    }
}
