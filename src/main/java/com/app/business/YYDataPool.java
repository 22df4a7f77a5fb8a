/*
 * Loads one JSON asset and serves its option lists and the province, city and area tree as lists
 * of id and name pairs. The constructor parses the file with Gson and flattens the tree into a
 * province list and two maps: one keyed by province id, one keyed by "provinceId_cityId". It also
 * builds the height list from a numeric range. getInstance creates the pool lazily under the class
 * lock, and lookups by id scan a list linearly.
 */
package com.app.business;

import android.content.Context;

import com.app.YYApplication;
import com.app.model.IdNamePair;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 资料选项和省市区数据，取自assets/data_pool.json，每个实例只读一次。
 * 各列表的id是从"1"起的数字串；城市id在省内编号，区id在城市内编号。
 * 返回的是共用的列表，调用方改动会留在池里，直到resetInstance。
 */
public class YYDataPool {

	private static final String DATA_FILE = "data_pool.json";

	/** 身高选项的范围(cm) */
	private static final int MIN_HEIGHT = 150;
	/**
	 * The range is inclusive, so there are 50 height options: id "1" is 150cm and id "50" is
	 * 199cm.
	 */
	private static final int MAX_HEIGHT = 199;

	/**
	 * Created lazily by getInstance and set back to null by resetInstance, so the next call
	 * rebuilds everything from the asset.
	 */
	private static YYDataPool instance;

	/**
	 * Kept whole after parsing; most option getters return its lists directly, without copying.
	 */
	private Data data;
	/**
	 * Built from data.provinces in file order, holding only each province's id and name.
	 */
	private ArrayList<IdNamePair> provinces;
	/** 省id -> 城市 */
	private HashMap<String, ArrayList<IdNamePair>> citys = new HashMap<String, ArrayList<IdNamePair>>();
	/** 省id_城市id -> 区 */
	private HashMap<String, ArrayList<IdNamePair>> areas = new HashMap<String, ArrayList<IdNamePair>>();
	/**
	 * Generated in the constructor, not read from the file.
	 */
	private ArrayList<IdNamePair> height;

	/** data_pool.json的结构 */
	private static class Data {
		/**
		 * Gson fills these fields by name, so each must match its key in the JSON file; a key that
		 * is absent leaves its field null, and the matching getter then returns null.
		 */
		ArrayList<IdNamePair> constellations;
		ArrayList<IdNamePair> xuexing;
		ArrayList<IdNamePair> xueli;
		ArrayList<IdNamePair> shouru;
		ArrayList<IdNamePair> work;
		ArrayList<IdNamePair> hunyin;
		ArrayList<IdNamePair> house;
		ArrayList<IdNamePair> childStatus;
		ArrayList<IdNamePair> like_sex;
		ArrayList<IdNamePair> meilibuwei;
		ArrayList<IdNamePair> parentsLiveWith;
		ArrayList<IdNamePair> premaritalSex;
		ArrayList<IdNamePair> yiDiLian;
		ArrayList<IdNamePair> character;
		ArrayList<IdNamePair> interset;
		ArrayList<IdNamePair> likeTypes;
		/** 在意的方面(likeTypes的id) -> 这方面的选项 */
		HashMap<String, ArrayList<IdNamePair>> options;
		ArrayList<AreaNode> provinces;
	}

	/**
	 * One node type serves all three levels: a province uses citys, a city uses areas, and an area
	 * uses neither.
	 */
	private static class AreaNode {
		String id;
		String name;
		ArrayList<AreaNode> citys;
		ArrayList<AreaNode> areas;
	}

	private YYDataPool(Context context) {
		try {
			// Decodes the asset as UTF-8; the finally block closes the reader even when parsing
			// throws.
			Reader reader = new InputStreamReader(context.getAssets().open(DATA_FILE), "UTF-8");
			try {
				data = new Gson().fromJson(reader, Data.class);
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			// An unreadable asset becomes an unchecked exception, so getInstance throws instead of
			// handing out a pool with no data.
			throw new RuntimeException("cannot read " + DATA_FILE, e);
		}
		provinces = new ArrayList<IdNamePair>();
		// City ids repeat across provinces, so areas are keyed by both ids: city "2" of province
		// "3" is stored under "3_2". Each province's city list goes under the province id alone.
		for (AreaNode province : data.provinces) {
			provinces.add(toPair(province));
			ArrayList<IdNamePair> cityList = new ArrayList<IdNamePair>();
			for (AreaNode city : province.citys) {
				cityList.add(toPair(city));
				ArrayList<IdNamePair> areaList = new ArrayList<IdNamePair>();
				for (AreaNode area : city.areas) {
					areaList.add(toPair(area));
				}
				areas.put(province.id + "_" + city.id, areaList);
			}
			citys.put(province.id, cityList);
		}
		height = new ArrayList<IdNamePair>();
		for (int h = MIN_HEIGHT; h <= MAX_HEIGHT; h++) {
			IdNamePair pair = new IdNamePair();
			// The id is the offset from MIN_HEIGHT plus one: h = 150 gives "1" and h = 175 gives
			// "26".
			pair.setId(String.valueOf(h - MIN_HEIGHT + 1));
			pair.setName(h + "cm");
			height.add(pair);
		}
	}

	private static IdNamePair toPair(AreaNode node) {
		IdNamePair pair = new IdNamePair();
		pair.setId(node.id);
		pair.setName(node.name);
		return pair;
	}

	public static synchronized YYDataPool getInstance(Context context) {
		if (instance == null) {
			// Holds the application context rather than the caller's context, because the instance
			// outlives the caller.
			instance = new YYDataPool(context.getApplicationContext());
		}
		return instance;
	}

	public static YYDataPool getInstance() {
		// Uses the application object as the context, so it can be called from code that has no
		// Context at hand.
		return getInstance(YYApplication.getInstance());
	}

	/** 换账号时清掉，下次用时重新读 */
	public static synchronized void resetInstance() {
		instance = null;
	}

	/** 按id取名称，没有这个id时返回空串 */
	public String getKvsId(ArrayList<IdNamePair> list, String id) {
		// A null list, a null id or no match all give ""; when ids repeat, the first matching pair
		// wins.
		if (list != null && id != null) {
			for (IdNamePair pair : list) {
				if (id.equals(pair.getId())) {
					return pair.getName();
				}
			}
		}
		return "";
	}

	/** 同getKvsId：按id取名称 */
	public String getKvsName(ArrayList<IdNamePair> list, String id) {
		return getKvsId(list, id);
	}

	public ArrayList<IdNamePair> getProvinces() {
		return provinces;
	}

	/** 省下的城市，没有这个省时为null */
	public ArrayList<IdNamePair> getCitys(String provinceId) {
		// Keys are the province ids taken from the file, compared as strings.
		return citys.get(provinceId);
	}

	/** 城市下的区，没有这个城市时为null */
	public ArrayList<IdNamePair> getAreas(String provinceId, String cityId) {
		// Builds the key the same way the constructor does, so both ids must be given exactly as
		// in the file.
		return areas.get(provinceId + "_" + cityId);
	}

	/** 在意的方面(type为getLikeTypes的id)下的选项，没有时为null */
	public ArrayList<IdNamePair> getOptions(int type) {
		// The int is turned into text, e.g. 3 becomes "3", to match the string keys Gson read from
		// the JSON object.
		return data.options.get(String.valueOf(type));
	}

	public ArrayList<IdNamePair> getHeight() {
		return height;
	}

	/** 身高选项的id换成身高数值，没有这个id时为"0"(未填) */
	public String convertId2Height(String id) {
		// Strips the "cm" suffix: id "26" gives "175cm", which becomes "175". An unknown id gives
		// "" from getKvsId, which turns into "0" here.
		String name = getKvsId(height, id);
		if (name.length() == 0) {
			return "0";
		}
		return name.substring(0, name.length() - "cm".length());
	}

	public ArrayList<IdNamePair> getConstellationsList() {
		return data.constellations;
	}

	// 学历
	public ArrayList<IdNamePair> getXueli() {
		return data.xueli;
	}

	// 收入
	public ArrayList<IdNamePair> getShouru() {
		return data.shouru;
	}

	// 职业
	public ArrayList<IdNamePair> getWork() {
		return data.work;
	}

	// 婚姻状况
	public ArrayList<IdNamePair> getHunyin() {
		return data.hunyin;
	}

	// 住房情况
	public ArrayList<IdNamePair> getHouse() {
		return data.house;
	}

	// 是否要小孩
	public ArrayList<IdNamePair> getChildStatus() {
		return data.childStatus;
	}

	// 在意的方面
	public ArrayList<IdNamePair> getLikeTypes() {
		return data.likeTypes;
	}

	// 喜欢的异性类型
	public ArrayList<IdNamePair> getLike_sex() {
		return data.like_sex;
	}

	// 魅力部位
	public ArrayList<IdNamePair> getMeilibuwei() {
		return data.meilibuwei;
	}

	// 和父母同住
	public ArrayList<IdNamePair> getParentsLiveWith() {
		return data.parentsLiveWith;
	}

	// 接受亲密行为
	public ArrayList<IdNamePair> getPremaritalSex() {
		return data.premaritalSex;
	}

	// 血型
	public ArrayList<IdNamePair> getXuexing() {
		return data.xuexing;
	}

	// 异地恋
	public ArrayList<IdNamePair> getYiDiLian() {
		return data.yiDiLian;
	}

	// 性格
	public ArrayList<IdNamePair> getCharacter() {
		return data.character;
	}

	// 兴趣爱好
	public ArrayList<IdNamePair> getInterset() {
		return data.interset;
	}
}
