/*
 * Supplies a fixed JSON text shaped as a paged purchase history: a top-level total_items count and
 * an items array of purchase records. Each record carries a ticket_id, a content_type with a
 * numeric content_id, a numeric timestamp, an integer amount, a currency code, a free-text
 * description and a nested payment_method object with name, number and description. Nothing here
 * parses or checks the text; whoever reads the constant must deserialize it. The holder keeps no
 * mutable state, so every reader gets the same text and no call order matters.
 */
package ru.rt.video.app.networkdata.data

/**
 * As a Kotlin object this is a singleton with no constructor to call, reached as
 * FakePurchaseHistoryData.fakePurchasesResponse. Because its only member is const, each use of it
 * is inlined at compile time, and reading it does not need the object instance at all.
 */
object FakePurchaseHistoryData {
    /**
     * A triple-quoted raw string does no escape processing, and no trimIndent is applied, so the
     * leading newline and the trailing spaces before the closing quotes stay in the value; JSON
     * parsers ignore that whitespace, but exact string comparisons would not. The value is a
     * compile-time constant only because it holds no template expressions, and inserting a
     * dollar-prefixed name would break the const. total_items is 20 and the items array holds
     * exactly 20 records, with descriptions ending 10 through 29, so a reader that compares the
     * two counts sees one complete page. Every record has the same ticket_id, so grouping or
     * deduplicating by that key yields one entry instead of 20. Timestamps rise from 1501012301,
     * but the last record (1502912301) is 200 lower than the one before it (1502912501), so the
     * list is not strictly ordered by time. Amounts are bare integers with no decimal point.
     */
    const val fakePurchasesResponse = """
{
  "total_items": 20,
  "items": [

  {
    "ticket_id": "248b7d1e-abb7-4e7e-894a-d19d1e6dd34a",
    "content_type": "media_item",
    "content_id": 58205,
    "timestamp": 1501012301,
    "amount": 49860,
    "currency": "RUB",
    "description": "nisi incididunt elit laboris in 10",
    "payment_method": {
        "name": "any_card",
        "number": "",
        "description": "Оплата произвольной банковской картой"
      }
  },
  {
    "ticket_id": "248b7d1e-abb7-4e7e-894a-d19d1e6dd34a",
    "content_type": "media_item",
    "content_id": 52986,
    "timestamp": 1501012303,
    "amount": 33582,
    "currency": "RUB",
    "description": "nisi proident tempor nulla culpa 11",
    "payment_method": {
        "name": "any_card",
        "number": "",
        "description": "Оплата произвольной банковской картой"
      }
  },
  {
    "ticket_id": "248b7d1e-abb7-4e7e-894a-d19d1e6dd34a",
    "content_type": "media_item",
    "content_id": 47622,
    "timestamp": 1501212301,
    "amount": 35655,
    "currency": "RUB",
    "description": "elit eu minim culpa consectetur 12",
    "payment_method": {
        "name": "any_card",
        "number": "",
        "description": "Оплата произвольной банковской картой"
      }
  },
  {
    "ticket_id": "248b7d1e-abb7-4e7e-894a-d19d1e6dd34a",
    "content_type": "media_item",
    "content_id": 24727,
    "timestamp": 1501312301,
    "amount": 46386,
    "currency": "RUB",
    "description": "amet occaecat officia pariatur aute 13",
    "payment_method": {
        "name": "any_card",
        "number": "",
        "description": "Оплата произвольной банковской картой"
      }
  },
  {
    "ticket_id": "248b7d1e-abb7-4e7e-894a-d19d1e6dd34a",
    "content_type": "media_item",
    "content_id": 67864,
    "timestamp": 1501412301,
    "amount": 25499,
    "currency": "RUB",
    "description": "id exercitation cillum nulla deserunt 14",
    "payment_method": {
        "name": "any_card",
        "number": "",
        "description": "Оплата произвольной банковской картой"
      }
  },
  {
    "ticket_id": "248b7d1e-abb7-4e7e-894a-d19d1e6dd34a",
    "content_type": "media_item",
    "content_id": 69369,
    "timestamp": 1501512301,
    "amount": 40443,
    "currency": "RUB",
    "description": "duis labore aliqua cupidatat ullamco 15",
    "payment_method": {
        "name": "any_card",
        "number": "",
        "description": "Оплата произвольной банковской картой"
      }
  },
  {
    "ticket_id": "248b7d1e-abb7-4e7e-894a-d19d1e6dd34a",
    "content_type": "media_item",
    "content_id": 65684,
    "timestamp": 1501612301,
    "amount": 33215,
    "currency": "RUB",
    "description": "incididunt dolore tempor aliquip ipsum 16",
    "payment_method": {
        "name": "any_card",
        "number": "",
        "description": "Оплата произвольной банковской картой"
      }
  },
  {
    "ticket_id": "248b7d1e-abb7-4e7e-894a-d19d1e6dd34a",
    "content_type": "media_item",
    "content_id": 65497,
    "timestamp": 1501712301,
    "amount": 34810,
    "currency": "RUB",
    "description": "do ut velit nisi cupidatat 17",
    "payment_method": {
        "name": "any_card",
        "number": "",
        "description": "Оплата произвольной банковской картой"
      }
  },
  {
    "ticket_id": "248b7d1e-abb7-4e7e-894a-d19d1e6dd34a",
    "content_type": "media_item",
    "content_id": 69733,
    "timestamp": 1501812301,
    "amount": 37127,
    "currency": "RUB",
    "description": "incididunt esse amet consequat aliqua 18",
    "payment_method": {
        "name": "any_card",
        "number": "",
        "description": "Оплата произвольной банковской картой"
      }
  },
  {
    "ticket_id": "248b7d1e-abb7-4e7e-894a-d19d1e6dd34a",
    "content_type": "media_item",
    "content_id": 43993,
    "timestamp": 1501912301,
    "amount": 23664,
    "currency": "RUB",
    "description": "pariatur proident deserunt consectetur culpa 19",
    "payment_method": {
        "name": "any_card",
        "number": "",
        "description": "Оплата произвольной банковской картой"
      }
  },
  {
    "ticket_id": "248b7d1e-abb7-4e7e-894a-d19d1e6dd34a",
    "content_type": "media_item",
    "content_id": 92095,
    "timestamp": 1502012301,
    "amount": 48454,
    "currency": "RUB",
    "description": "nostrud non Lorem minim fugiat 20",
    "payment_method": {
        "name": "any_card",
        "number": "",
        "description": "Оплата произвольной банковской картой"
      }
  },
  {
    "ticket_id": "248b7d1e-abb7-4e7e-894a-d19d1e6dd34a",
    "content_type": "media_item",
    "content_id": 69229,
    "timestamp": 1502112301,
    "amount": 44766,
    "currency": "RUB",
    "description": "laboris fugiat est minim mollit 21",
    "payment_method": {
        "name": "any_card",
        "number": "",
        "description": "Оплата произвольной банковской картой"
      }
  },
  {
    "ticket_id": "248b7d1e-abb7-4e7e-894a-d19d1e6dd34a",
    "content_type": "media_item",
    "content_id": 52547,
    "timestamp": 1502212301,
    "amount": 46986,
    "currency": "RUB",
    "description": "exercitation sit ea ut occaecat 22",
    "payment_method": {
        "name": "any_card",
        "number": "",
        "description": "Оплата произвольной банковской картой"
      }
  },
  {
    "ticket_id": "248b7d1e-abb7-4e7e-894a-d19d1e6dd34a",
    "content_type": "media_item",
    "content_id": 80687,
    "timestamp": 1502312301,
    "amount": 49605,
    "currency": "RUB",
    "description": "magna ullamco tempor commodo fugiat 23",
    "payment_method": {
        "name": "any_card",
        "number": "",
        "description": "Оплата произвольной банковской картой"
      }
  },
  {
    "ticket_id": "248b7d1e-abb7-4e7e-894a-d19d1e6dd34a",
    "content_type": "media_item",
    "content_id": 74516,
    "timestamp": 1502412301,
    "amount": 40079,
    "currency": "RUB",
    "description": "non proident voluptate nisi adipisicing 24",
    "payment_method": {
        "name": "any_card",
        "number": "",
        "description": "Оплата произвольной банковской картой"
      }
  },
  {
    "ticket_id": "248b7d1e-abb7-4e7e-894a-d19d1e6dd34a",
    "content_type": "media_item",
    "content_id": 65058,
    "timestamp": 1502512301,
    "amount": 25416,
    "currency": "RUB",
    "description": "proident proident tempor minim exercitation 25",
    "payment_method": {
        "name": "any_card",
        "number": "",
        "description": "Оплата произвольной банковской картой"
      }
  },
  {
    "ticket_id": "248b7d1e-abb7-4e7e-894a-d19d1e6dd34a",
    "content_type": "media_item",
    "content_id": 67319,
    "timestamp": 1502612301,
    "amount": 32317,
    "currency": "RUB",
    "description": "velit proident eiusmod veniam ex 26",
    "payment_method": {
        "name": "any_card",
        "number": "",
        "description": "Оплата произвольной банковской картой"
      }
  },
  {
    "ticket_id": "248b7d1e-abb7-4e7e-894a-d19d1e6dd34a",
    "content_type": "media_item",
    "content_id": 26246,
    "timestamp": 1502712401,
    "amount": 31573,
    "currency": "RUB",
    "description": "qui labore nostrud irure irure 27",
    "payment_method": {
        "name": "any_card",
        "number": "",
        "description": "Оплата произвольной банковской картой"
      }
  },
  {
    "ticket_id": "248b7d1e-abb7-4e7e-894a-d19d1e6dd34a",
    "content_type": "media_item",
    "content_id": 61797,
    "timestamp": 1502912501,
    "amount": 52093,
    "currency": "RUB",
    "description": "commodo irure dolore voluptate do 28",
    "payment_method": {
        "name": "any_card",
        "number": "",
        "description": "Оплата произвольной банковской картой"
      }
  },
  {
    "ticket_id": "248b7d1e-abb7-4e7e-894a-d19d1e6dd34a",
    "content_type": "media_item",
    "content_id": 90695,
    "timestamp": 1502912301,
    "amount": 23814,
    "currency": "RUB",
    "description": "ex cupidatat anim sit ea 29",
    "payment_method": {
        "name": "any_card",
        "number": "",
        "description": "Оплата произвольной банковской картой"
      }
  }

  ]
}
        """
}
